/*
 * Screen for the Alipay account. On creation it queries the bound account and shows it in zhanghu.
 * The bind button posts the entered account and, on "success", queries again to refresh that text.
 * Both requests use shouji, which is read once from the login preferences. The OkHttp callbacks
 * run off the UI thread, so every view change and toast goes through runOnUiThread.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hellotaobao.other.HttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Shows the Alipay account bound to the logged-in user and binds a new one.
 */
public class zhifubao extends AppCompatActivity {
    /**
     * Set once in onCreate and used by both the bind and query requests. It is "" when no one is
     * logged in.
     */
    String shouji;
    TextView zhanghu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifubao);
        Toolbar toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifubao.this.finish();
            }
        });
        // This must be set before chaxun() runs below, or the query would be sent with a null
        // shouji.
        shouji = getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE).getString("loginShouji", "");
        zhanghu = findViewById(R.id.text1);
        final EditText et_zhifubao = findViewById(R.id.text2);
        Button btn_bang = findViewById(R.id.btn_bang);
        // Runs before the button gets its listener, so the current account is requested as soon as
        // the screen opens.
        chaxun();
        btn_bang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String zhanghao = et_zhifubao.getText().toString().trim();
                // Whitespace-only input becomes empty after trim, so it is rejected with a toast
                // before any request.
                if (TextUtils.isEmpty(zhanghao)) {
                    Toast.makeText(zhifubao.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The callbacks run on an OkHttp background thread, hence the use of toast()
                // instead of Toast directly.
                HttpUtil.bangdingOkHttpRequest(shouji, zhanghao, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        toast("网络错误");
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // Only a body of exactly "success" counts as bound. Any other reply,
                        // including one with extra whitespace, shows "绑定失败".
                        if ("success".equals(response.body().string())) {
                            toast("绑定成功");
                            // Queries again after a successful bind, so zhanghu shows the account
                            // the server now holds.
                            chaxun();
                        } else {
                            toast("绑定失败");
                        }
                    }
                });
            }
        });
    }

    /** Shows the bound account, or that none is bound. */
    private void chaxun() {
        // The reply is the account as plain text. An empty reply means no account is bound.
        HttpUtil.ifzhifubaoOkHttpRequest(shouji, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                toast("网络错误");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read here on the background thread, and only the resulting string is
                // handed to the UI thread.
                final String responseText = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, "" shows "未绑定支付宝", and "abc@x" shows "已绑定：abc@x".
                        zhanghu.setText(TextUtils.isEmpty(responseText) ? "未绑定支付宝" : "已绑定：" + responseText);
                    }
                });
            }
        });
    }

    /**
     * Posts the toast to the UI thread, so it can be called from OkHttp callbacks.
     */
    private void toast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(zhifubao.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
