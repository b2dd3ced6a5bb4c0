package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class SplashAty extends AppCompatActivity {
    Context mContext;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext =this;
        goHome();
    }
    private void goHome() {
        try {
            // Waits 2000 ms without holding the main thread, then opens MainActivity and
            // finishes, so back never returns to the splash.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashAty.this, MainActivity.class));
                    finish();
                }
            }, 2000);
        } catch (Exception e) {
        }
    }
}
