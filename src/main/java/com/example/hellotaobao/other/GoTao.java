package com.example.hellotaobao.other;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import signin.ShopLogin;

/**
 * Signs in through the shop's sign-in service and keeps the login in the "loginfanliwangmeng"
 * preferences. The callers finish right after calling, so the answer is handled with the
 * application context.
 */
public class GoTao {
    public static void loginTao2(Activity activity) {
        final Context context = activity.getApplicationContext();
        ShopLogin.login(new ShopLogin.Callback() {
            @Override
            public void onSuccess(String nick, String userId) {
                SharedPreferences.Editor editor = context.getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isLogin", true);
                editor.putString("loginUserName", nick);
                editor.putString("loginShouji", userId);
                editor.commit();
                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(context, "登录失败：" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
