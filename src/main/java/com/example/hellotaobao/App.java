package com.example.hellotaobao;

import android.app.Application;
import android.content.Context;

import update.UpdateAppUtils;

/**
 * Keeps the application context for code that has no activity at hand (the list requests build
 * their layout managers with it).
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        UpdateAppUtils.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
