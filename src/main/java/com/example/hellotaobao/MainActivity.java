/*
 * Home screen of the app: it starts a background version check that can open an update dialog,
 * asks RequestFenlei to fill a list, and sets up search plus two local category grids. Search can
 * start from the keyboard's search action or from the button. Both paths trim the text, reject
 * empty input with a toast, and otherwise open search with the query. A tap on the title opens
 * home for a result. Pressing back twice within 2000 ms leaves the app.
 */
package com.example.hellotaobao;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.fenlei.Fenlei3List;
import com.example.hellotaobao.fenlei.RequestFenlei;
import com.example.hellotaobao.fenlei.fenlei2Adapter;
import com.example.hellotaobao.fenlei.fenleiAdapter;
import com.example.hellotaobao.other.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import model.UiConfig;
import model.UpdateConfig;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import update.UpdateAppUtils;

public class MainActivity extends AppCompatActivity {

    /**
     * Handed to RequestFenlei together with recyclerView3 and not touched anywhere else in this
     * class.
     */
    MultipleStatusView multipleStatusView;
    private EditText et_name;

    /**
     * recyclerView3 is filled by RequestFenlei; recyclerViewYun and recyclerViewYun2 hold the two
     * local category grids built at the end of onCreate.
     */
    RecyclerView recyclerView3,recyclerViewYun,recyclerViewYun2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The reply comes back through an OkHttp callback, so onCreate does not wait for the
        // version check and builds the layout below straight away.
        gengxin();

        recyclerView3=findViewById(R.id.list_view5);

        multipleStatusView = findViewById(R.id.simple4_multiple_status_view);

        RequestFenlei.requestzixun(recyclerView3,multipleStatusView,this);


        Button btn_sou = findViewById(R.id.btn_sou);
        TextView title=findViewById(R.id.title3);
        et_name=findViewById(R.id.text2);
        // The keyboard path applies the same empty-text check as the button. Returning true on
        // empty input consumes the search action; every other path returns false and leaves the
        // event to the default handling.
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                        Toast.makeText(MainActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                        return true;
                    }else{
                        search.actionStart(MainActivity.this,"搜一下",et_name.getText().toString().trim());
                    }
                }
                return false;
            }
        });
        btn_sou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    Toast.makeText(MainActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                }else{
                    search.actionStart(MainActivity.this,"搜一下",et_name.getText().toString().trim());
                }
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2=new Intent(MainActivity.this,home.class);
                startActivityForResult(intent2, 1);
            }
        });
        // Sixteen fixed labels at four per row fill four rows. fenleiAdapter receives the array as
        // it is.
        String[] data = {"九块九", "鞋包配饰", "女装", "美妆个护", "食品", "家居家装", "男装", "运动户外","数码家电","内衣","母婴综合","备孕","产后","育儿","幼儿","儿童"};//用一个stringAdapter加载数据
        final fenleiAdapter adapter2 = new fenleiAdapter(data);
        recyclerViewYun= findViewById(R.id.recyclerYun);//装载Yun的grid的recycle
        GridLayoutManager layoutManager2=new GridLayoutManager(this,4);
        recyclerViewYun.setLayoutManager(layoutManager2);
        recyclerViewYun.setAdapter(adapter2);


        // Gson reads these single-quoted entries because fromJson parses leniently. Each object
        // becomes one Fenlei3List with an id and a name, and the four entries fill two rows of the
        // two-column grid below.
        String string2="[{'id':'50050359','name':'水产/肉类/新鲜水果/熟食'},{'id':'1801','name':'美容护肤/美体/精油'},{'id':'50016422','name':'粮油米面/南北干货/调味品'},{'id':'50025705','name':'洗护清洁剂/卫生巾纸/香薰'}]";
        Gson gson2 = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds Fenlei3List objects rather
        // than plain maps.
        List<Fenlei3List> fenlei3Lists2 = gson2.fromJson(string2, new TypeToken<List<Fenlei3List>>() {}.getType());

        final fenlei2Adapter adapter3 = new fenlei2Adapter(fenlei3Lists2);

        recyclerViewYun2= findViewById(R.id.recyclerYun2);//装载Yun的grid的recycle
        GridLayoutManager layoutManager3=new GridLayoutManager(this,2);
        recyclerViewYun2.setLayoutManager(layoutManager3);
        recyclerViewYun2.setAdapter(adapter3);

    }


    /**
     * 0 means the first back press always shows the toast, because the current time minus 0 is far
     * above 2000.
     */
    private long exitTime = 0; // 记录第一次点击返回键的时间
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 表示按返回键 时的操作
            // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 ms
            // gives 1500, which is not above 2000, so the app exits. A press at 12500 ms gives
            // 2500, so it shows the toast again and restarts the window.
            if (System.currentTimeMillis() - exitTime > 2000) { // 如果两次按键时间间隔大于2000毫秒，则不退出
                Toast toast =Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                exitTime = System.currentTimeMillis(); // 更新firstTime
            } else { // 否则退出程序
                finish();
                System.exit(0);
            }
        }
        return false;
    }

    /**
     * Asks the server for the latest version and offers an update only when its versionId is
     * greater than the installed version code. A failed request, an equal or lower version, or any
     * parse error leaves the screen unchanged.
     */
    private void gengxin(){
        try{
            HttpUtil.gengxinOkHttpRequest(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });

                }
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // The body is read on the OkHttp callback thread, not on the UI thread.
                    final String responseData=response.body().string();
                    try{
                        JSONObject jsonObject=new JSONObject(responseData);
                        String versionId=jsonObject.optString("versionId",null);
                        final String versionNum=jsonObject.optString("versionNum",null);
                        final String downloadUrl=jsonObject.optString("downloadUrl",null);
                        final String content=jsonObject.optString("content",null);
                        // versionId is parsed as a double and truncated, so "12" and "12.0" both
                        // give 12, and "12.9" also gives 12. A missing versionId makes parseDouble
                        // throw, which ends in the catch below.
                        int serverVersion= (int) Double.parseDouble(versionId);
                        int installedVersion = AppUtils.getVersionCode(MainActivity.this);
                        if(serverVersion!=installedVersion){
                            if(serverVersion>installedVersion){
                                // The dialog is built on the UI thread, which is why the values
                                // read above are final and captured by this Runnable.
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UpdateConfig config = new UpdateConfig();
                                        // The Wi-Fi check is off, the MD5 check is on, and caishen
                                        // is the notification image.
                                        config.setCheckWifi(false);
                                        config.setNeedCheckMd5(true);
                                        config.setNotifyImgRes(R.drawable.caishen);

                                        UiConfig uiConfig = new UiConfig();
                                        uiConfig.setUiType("PLENTIFUL");

                                        // The dialog title appends versionNum to the fixed text,
                                        // content becomes its body, and downloadUrl goes to
                                        // apkUrl.
                                        UpdateAppUtils
                                                .getInstance()
                                                .apkUrl(downloadUrl)
                                                .updateTitle("发现新版本"+versionNum)
                                                .updateContent(content)
                                                .uiConfig(uiConfig)
                                                .updateConfig(config)
                                                .update();
                                    }
                                });
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){

        }
    }
}
