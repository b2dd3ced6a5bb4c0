/*
 * Shows the logged-in user's withdrawable points and withdrawal records, and handles a withdraw
 * request. On create, the start of the current month is computed as firstday. Then init loads the
 * point totals and RequestTixian loads the record list. Tapping withdraw on day 21 or later first
 * checks for a bound Alipay account. It then sends the withdrawal with phone, account reply and
 * firstday, and on "success" reloads the totals and list. Network callbacks run off the main
 * thread, so each view or toast change goes through runOnUiThread.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.other.GoTao;
import com.example.hellotaobao.other.HttpUtil;
import com.example.hellotaobao.tixianle.HttpTixian;
import com.example.hellotaobao.tixianle.RequestTixian;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class tixian extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * shouji and firstday are set in onCreate before init or any click handler reads them.
     */
    String shouji,firstday;
    MultipleStatusView multipleStatusView;
    TextView tixianjine,jifenold,jifennew;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        recyclerView = findViewById(R.id.list_view);
        multipleStatusView = findViewById(R.id.simple4_multiple_status_view);
        tixianjine = findViewById(R.id.text1);
        jifenold = findViewById(R.id.text9);
        jifennew = findViewById(R.id.text10);
        // The local named tixian is the withdraw text view. tixian.this still refers to the
        // activity.
        final TextView tixian = findViewById(R.id.text2);
        TextView chakan = findViewById(R.id.title4);
        final SharedPreferences sp = getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE);
        if (sp.getBoolean("isLogin", false)) {
            shouji=sp.getString("loginShouji","");
            // firstday uses the format "yyyy-MM-dd HH:mm:ss", the string passed to the totals and
            // withdrawal requests.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            // Adding zero months leaves the date as is. The set calls then move it to the first
            // day at midnight. A call on the 15th at 14:30:10 gives the 1st of that month at
            // 00:00:00.
            cal.add(Calendar.MONTH, 0);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND,0);
            cal.set(Calendar.MILLISECOND, 0);
            firstday=sdf.format(cal.getTime());
            // init and the list request run in parallel, and each fills its own views when its
            // reply arrives.
            init();
            RequestTixian.requestzixun(shouji,recyclerView,multipleStatusView,tixian.this);
            tixian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int day = Calendar.getInstance().get(Calendar.DATE);
                    // Calendar.DATE is the day of the month, so day 20 gets the toast and day 21
                    // to month end proceeds.
                    if(day>=21){
                        try {
                            // The reply is the bound Alipay account, and an empty one means no
                            // account is bound.
                            HttpUtil.ifzhifubaoOkHttpRequest(shouji, new Callback() {
                                        @Override
                                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(tixian.this,"无网络",Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                        @Override
                                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                            // This runs on OkHttp's worker thread, so the toasts
                                            // below go through runOnUiThread.
                                            final String responseText = response.body().string();
                                            if (TextUtils.isEmpty(responseText)) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(tixian.this,"支付宝未绑定无法提现",Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            } else {
                                                try {
                                                    // The account text from the first reply is sent with
                                                    // the phone and month start.
                                                    HttpTixian.jiesuanOkHttpRequest(shouji,responseText,firstday, new Callback() {
                                                        @Override
                                                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(tixian.this,"无网络",Toast.LENGTH_SHORT).show();
                                                                }
                                                            });
                                                        }
                                                        @Override
                                                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                                            final String responseText2 = response.body().string();
                                                            // Only "success" and "no" show a message; any other
                                                            // reply shows nothing.
                                                            if(responseText2.equals("success")){
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Toast.makeText(tixian.this, "申请成功", Toast.LENGTH_SHORT).show();
                                                                        // After success, both the totals and the record list
                                                                        // are reloaded to show the new state.
                                                                        init();
                                                                        RequestTixian.requestzixun(shouji,recyclerView,multipleStatusView,tixian.this);
                                                                    }

                                                                });

                                                            }else if(responseText2.equals("no")){
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Toast.makeText(tixian.this, "没有可提现收入", Toast.LENGTH_SHORT).show();
                                                                    }

                                                                });
                                                            }
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    // An exception while building the second request is
                                                    // only logged, without a toast.
                                                    Log.i("错误", Log.getStackTraceString(e));
                                                }
                                            }
                                        }
                                });
                        }catch (Exception e){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(tixian.this,"无网络",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(tixian.this,"每月20号以后可提现",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
            chakan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view-records text opens the zhifubao screen.
                    Intent i = new Intent(tixian.this,zhifubao.class);
                    startActivity(i);
                }
            });
        }else{
            // Without login, the user is sent to login and this screen closes.
            GoTao.loginTao2(tixian.this);
            finish();
        }

}
    /**
     * Loads the user's point totals for the period from firstday and shows them. The reply's
     * "jifen_erji" goes into jifenold and the withdrawable amount, and "jifen_benyue" into
     * jifennew. Both are divided by 100 and shown with two decimals. A failed call shows a
     * no-network toast, and a bad reply shows a maintenance toast.
     */
    private void init() {
        try {
            HttpTixian.jifenoldOkHttpRequest(shouji,firstday, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(tixian.this,"无网络",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    final String responseText = response.body().string();
                    try {
                        // This local JSONObject reuses the name tixian for the parsed reply.
                        JSONObject tixian = new JSONObject(responseText);
                        // A missing or non-numeric total throws here, into the catch.
                        final String jifen_old = String.format("%.2f",Double.parseDouble(tixian.optString("jifen_erji",null))/100);
                        // A raw total of 12345 shows as 123.45. String.format without a locale
                        // uses the device locale's decimal separator.
                        final String jifen_new = String.format("%.2f",Double.parseDouble(tixian.optString("jifen_benyue",null))/100);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                jifenold.setText(jifen_old);
                                jifennew.setText(jifen_new);
                                // The withdrawable amount is the same value as the jifen_erji
                                // total.
                                tixianjine.setText(jifen_old);
                            }
                        });

                    } catch (Exception e) {
                        // A parse failure, or a missing total, shows the maintenance toast, and
                        // the views keep their old text.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(tixian.this,"数据维护中，请稍候重试",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building the request is only logged.
            Log.i("错误", Log.getStackTraceString(e));
        }
    }



}
