/*
 * The screen takes its toolbar title from the tab extra and uses the name extra as the key of a
 * single OkHttp request. The failure handler and each reply outcome switch to the UI thread
 * through runOnUiThread before touching views, because OkHttp delivers callbacks on its own
 * thread. The grid container ceng2 keeps its layout state until a subcategory list parses.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.fenlei.Fenlei3List;
import com.example.hellotaobao.fenlei.HttpFenlei;
import com.example.hellotaobao.fenlei.fenlei2Adapter;
import com.example.hellotaobao.tao2.RequestTao2;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Subcategory screen. It asks the server for the subcategories of "name". A reply of "cha" shows
 * the product list for that name directly; any other reply is parsed into a two-column subcategory
 * grid, and one that is no list only hides the overlay with a toast.
 */
public class fenleibiao extends AppCompatActivity{
    /**
     * Progress overlay toggled by openFab and closeFab; in the "cha" case it is also handed to
     * RequestTao2.
     */
    ProgressBar ceng;

    Toolbar toolbar;
    View.OnClickListener mToolbarNavigationOnclick= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fenleibiao.this.finish();
        }
    };

    /**
     * recycler receives the product list in the "cha" case; recyclerViewYun2 receives the
     * subcategory grid otherwise.
     */
    RecyclerView recycler,recyclerViewYun2;
    MultipleStatusView multipleStatusView;

    /**
     * name becomes the request key and the term given to RequestTao2; tab is used only as the
     * toolbar title.
     */
    public static void actionStart(Context context, String data1, String data2) {
        Intent intent = new Intent(context, fenleibiao.class);
        intent.putExtra("name", data1);
        intent.putExtra("tab", data2);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenleibiao);

        ceng=findViewById(R.id.ceng);
        recycler=findViewById(R.id.list_view);

        recyclerViewYun2= findViewById(R.id.recyclerYun2);//装载Yun的grid的recycle

        multipleStatusView = findViewById(R.id.simple_multiple_status_view);

        // Container made visible only after a subcategory list parses.
        final LinearLayout tab=findViewById(R.id.ceng2);

        toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToolbarNavigationOnclick);

        Intent intent = getIntent();
        final String title = intent.getStringExtra("name");
        getSupportActionBar().setTitle(intent.getStringExtra("tab"));

        // The overlay is shown before the request, and each answer or failure below hides it with
        // closeFab on the UI thread.
        openFab();
        try {
            HttpFenlei.fenlei2OkHttpRequest(title,new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    fenleibiao.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeFab();
                            Toast.makeText(fenleibiao.this, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if(response.body() != null){
                        final String responseData=response.body().string();
                        // This is an exact, case-sensitive match on the whole body, so a reply
                        // with surrounding whitespace goes to the parse branch instead.
                        if(responseData.equals("cha")){
                            fenleibiao.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    closeFab();
                                    // Hands off to RequestTao2 with title as its seventh argument
                                    // and with this screen's list, status view and overlay; the
                                    // other arguments are fixed values.
                                    RequestTao2.requestzixun("", "false", "false", "1", "total_sales_des", "10000", title, "", recycler, multipleStatusView ,ceng,fenleibiao.this);
                                }
                            });
                        }else{
                            Gson gson = new Gson();
                            List<Fenlei3List> fenlei3Lists = null;
                            try {
                                // The TypeToken keeps the element type, so each array entry
                                // becomes a Fenlei3List.
                                fenlei3Lists = gson.fromJson(responseData, new TypeToken<List<Fenlei3List>>() {}.getType());
                            } catch (JsonParseException e) {
                                // Not a list: handled below as an empty reply.
                            }
                            // fromJson returns null for an empty body, so an empty reply lands
                            // here as well as one that fails to parse.
                            if (fenlei3Lists == null) {
                                fenleibiao.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeFab();
                                        Toast.makeText(fenleibiao.this, "数据维护中，请稍候重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                return;
                            }

                            // The adapter and layout manager are built on the OkHttp thread; only
                            // attaching them to the view happens on the UI thread.
                            final fenlei2Adapter adapter2 = new fenlei2Adapter(fenlei3Lists);

                            final GridLayoutManager layoutManager1=new GridLayoutManager(fenleibiao.this,2);
                            fenleibiao.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    closeFab();
                                    // The container is revealed in the same UI step that attaches
                                    // the grid, so it never appears empty before the adapter is
                                    // set.
                                    tab.setVisibility(View.VISIBLE);
                                    recyclerViewYun2.setLayoutManager(layoutManager1);
                                    recyclerViewYun2.setAdapter(adapter2);
                                }
                            });
                        }

                    }
                }
            });
        }catch (Exception e){

        }

    }

    /**
     * Makes the overlay visible; closeFab hides it again.
     */
    public void openFab(){
        ceng.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 0.7f);//这里是颜色的深浅
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
    }

    /**
     * GONE removes the overlay from layout as well as from view.
     */
    public void closeFab(){
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 0f);
            alphaAnimation.setDuration(500);

        ceng.setVisibility(View.GONE);
    }

}
