/*
 * Shows the logged-in user's points records in a list, with one radio group to switch the filter.
 * Login state comes from shared preferences. A logged-in user gets a request built from the last
 * six characters of the stored phone value. Anyone else is sent to login and the screen closes.
 * Every request passes the list, the status view, the progress bar and this activity to
 * RequestJifen, which fills them.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.dingdan.RequestJifen;
import com.example.hellotaobao.other.GoTao;

public class jifen extends AppCompatActivity {
    RecyclerView recyclerView;
    MultipleStatusView multipleStatusView;
    ProgressBar ceng;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen);
        // The light status bar flag exists only from API 23 (M), so older devices keep the default
        // dark icons.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ceng=findViewById(R.id.ceng);
        recyclerView = findViewById(R.id.list_view5);
        multipleStatusView = findViewById(R.id.simple4_multiple_status_view);
        // The tixian activity reads the same file name and the
        // same "isLogin" and "loginShouji" keys.
        final SharedPreferences sp = getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE);
        if(sp.getBoolean("isLogin", false)){
            String shouji = sp.getString("loginShouji","");
            // The request uses the last six characters: for "12345678901" that is "678901". A
            // stored value shorter than six characters makes substring throw. "no" is the default
            // filter and "1" is the first page.
            RequestJifen.requestzixun(shouji.substring(shouji.length()-6),"no","1",recyclerView,multipleStatusView,ceng,jifen.this);
        }else{
            GoTao.loginTao2(jifen.this);
            // Finishing after starting login keeps this screen from staying behind the login
            // screen without data.
            finish();
        }
        RadioGroup radioGroup = findViewById(R.id.tiaojian);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // title1 asks for filter "no" and title3 for "jiesuan". Any other checked id sends
                // nothing and keeps the current list.
                switch (checkedId){
                    case R.id.title1:
                        // Login is checked again on each switch, so a session that has ended since
                        // onCreate also leads to login.
                        if(sp.getBoolean("isLogin", false)){
                            String shouji = sp.getString("loginShouji","");
                            RequestJifen.requestzixun(shouji.substring(shouji.length()-6),"no","1",recyclerView,multipleStatusView,ceng,jifen.this);
                        }else{
                            GoTao.loginTao2(jifen.this);
                            finish();
                        }
                        break;
                    case R.id.title3:
                        if(sp.getBoolean("isLogin", false)){
                            String shouji = sp.getString("loginShouji","");
                            RequestJifen.requestzixun(shouji.substring(shouji.length()-6),"jiesuan","1",recyclerView,multipleStatusView,ceng,jifen.this);
                        }else{
                            GoTao.loginTao2(jifen.this);
                            finish();
                        }
                        break;
                    default:
                        break;
                }

            }
        });

    }
}
