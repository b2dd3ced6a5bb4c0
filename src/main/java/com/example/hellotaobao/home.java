/*
 * Account drawer screen whose content depends on a login flag saved in the loginfanliwangmeng
 * preferences. When logged in, it hides the authorize button and titles the toolbar with the saved
 * user name. It then shows the overlay and requests team figures keyed by the saved phone number,
 * filling three amounts and two team labels or showing an error text. It also wires links to other
 * screens, two WeChat share actions and logout. When not logged in, it hides two sections, and the
 * authorize button calls GoTao.loginTao2 and closes the screen.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.hellotaobao.other.GoTao;
import com.example.hellotaobao.other.HttpUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class home extends AppCompatActivity {
    DrawerLayout mDrawerLayout;
    Toolbar toolbar;
    ProgressBar ceng;//cengzhao

    View.OnClickListener mToolbarNavigationOnclick= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            home.this.finish();
        }
    };
    /**
     * Created in onCreate before the share listeners that pass it to AppWinxin.
     */
    private IWXAPI api;
    @Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToolbarNavigationOnclick);
        // Light status bar icons need API 23 (M); older devices keep the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

    TextView gaoji=findViewById(R.id.title3);
    // The listener reads mDrawerLayout only when tapped, so assigning it a few lines below is
    // early enough.
    gaoji.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }
    });

        ceng=findViewById(R.id.ceng);
        mDrawerLayout = findViewById(R.id.drawer_layout);

        final TextView tuijianerji=findViewById(R.id.text2);
        final LinearLayout hengxian=findViewById(R.id.last);
        final TextView tuijianyiji=findViewById(R.id.text1);
        final TextView jifen=findViewById(R.id.text2);
        final TextView shouyi=findViewById(R.id.text3);
        final TextView dianshang=findViewById(R.id.text4);
        final TextView erjizhuxiao=findViewById(R.id.title8);
        final TextView tuijian=findViewById(R.id.title88);
        // Button that starts login in the logged-out branch; it is hidden once logged in.
        final TextView shouquan=findViewById(R.id.shouquan);

        //读取登录数据
        final SharedPreferences userSettings = getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE);
        // isLogin defaults to false, so an empty or cleared preferences file takes the logged-out
        // branch.
        if(userSettings.getBoolean("isLogin",false)==true){
        shouquan.setVisibility(View.GONE);
        // These amount and team views are looked up only in the logged-in branch, where the
        // request callbacks fill them.
        final TextView xiajisanji=findViewById(R.id.text10);
        final TextView xiajierji=findViewById(R.id.text9);
        final TextView xiajiyiji=findViewById(R.id.text101);
        final TextView erji=findViewById(R.id.title6);
        final TextView sanji=findViewById(R.id.title7);
        // A missing user name gives an empty toolbar title.
        final String loginUserName = userSettings.getString("loginUserName","");
        getSupportActionBar().setTitle(loginUserName);

        openFab();
        try {
            // An absent phone number is sent as an empty string.
            HttpUtil.findtwoOkHttpRequest(userSettings.getString("loginShouji",""),new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {

                    // On failure only the second-level label changes; the amount views keep their
                    // layout text.
                    home.this.runOnUiThread(new Runnable() {
                        public void run() {
                            erji.setText("我的二级团队：网络故障");
                            closeFab();
                        }
                    });

                }
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // With no body, responseData stays null and JSONObject cannot parse it, so
                    // that case also reaches the catch.
                    String responseData=null;
                    if(response.body() != null){
                        responseData=response.body().string();
                    }
                        try{
                        JSONObject jsonObject=new JSONObject(responseData);
                        // Amounts arrive in hundredths: "12345" is shown as "123.45", and "7" as
                        // "0.07". A missing or non-numeric amount throws here, into the catch.
                        final String jifen_yiji=String.format("%.2f",Double.parseDouble(jsonObject.optString("jifen_yiji",null))/100);
                        // The member counts are taken as text and shown unchanged.
                        final String user_erji=jsonObject.optString("user_erji",null);
                        final String jifen_erji=String.format("%.2f",Double.parseDouble(jsonObject.optString("jifen_erji",null))/100);
                        final String user_sanji=jsonObject.optString("user_sanji",null);
                        final String jifen_sanji=String.format("%.2f",Double.parseDouble(jsonObject.optString("jifen_sanji",null))/100);
                            home.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    xiajiyiji.setText(jifen_yiji);
                                    xiajierji.setText(jifen_erji);
                                    xiajisanji.setText(jifen_sanji);
                                    erji.setText(user_erji);
                                    sanji.setText(user_sanji);
                                    closeFab();
                                }
                            });
                        }catch(Exception e){
                            e.printStackTrace();
                            home.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    erji.setText("我的二级团队：数据维护中");
                                    closeFab();
                                }
                            });
                        }
                }
            });
        }catch(Exception e){

        }


        jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(home.this,jifen.class);
                startActivity(intent);
            }
        });
        shouyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(home.this,tixian.class);
                startActivity(intent);
            }
        });
        tuijianyiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Both share actions pass the saved phone number and the WeChat API object;
                    // this one calls feixiang, and the one below calls pengyouquan.
                    AppWinxin.feixiang(home.this,userSettings.getString("loginShouji",""),api);

            }
        });
        dianshang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppWinxin.pengyouquan(home.this,userSettings.getString("loginShouji",""),api);
            }
        });
        tuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(home.this,xuanerji.class);
                startActivity(intent);
            }
        });
        erjizhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout clears every key in the login file and commits synchronously before
                // finishing, so the next launch of this screen finds isLogin false.
                SharedPreferences.Editor editor = getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                home.this.finish();
            }
        });

        }else{
            // Logged out: the second-level row and the last section are hidden.
            tuijianerji.setVisibility(View.GONE);
            hengxian.setVisibility(View.GONE);
        shouquan.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The screen closes right after login starts, so the next visit rebuilds it from the
            // preferences.
            GoTao.loginTao2(home.this);
            home.this.finish();
        }
    });
        }
        }
    /**
     * Shows the overlay before the team request; each callback path that reaches the UI thread
     * hides it through closeFab.
     */
    public void openFab(){
        ceng.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 0.7f);//这里是颜色的深浅
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
    }

    public void closeFab(){
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 0f);
        alphaAnimation.setDuration(500);

        ceng.setVisibility(View.GONE);
    }

}
