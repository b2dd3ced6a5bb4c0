/*
 * Sends the three form POSTs of this feature, each to a path resolved by HttpUtil.url, and hands
 * the reply to the caller's callback. Every method builds its own client with a six-second connect
 * timeout and connection retries off, so a failed connect reaches onFailure without a silent
 * second attempt. enqueue returns at once and OkHttp runs the callback on a background thread, so
 * callers must post UI work back to the main thread.
 */
package com.example.hellotaobao.erji;

import com.example.hellotaobao.other.HttpUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpErji {
    //会员选择
    public static void xuanerjiOkHttpRequest(String shouji, Callback callback) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        RequestBody requestBody = new FormBody.Builder().add("shouji", shouji).build();
        Request request = new Request.Builder().url(HttpUtil.url("Tixian/xuanerji")).post(requestBody).build();
        client.newCall(request).enqueue(callback);
    }

    //会员列表
    public static void erjiOkHttpRequest(String shouji, Callback callback){
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        RequestBody requestBody = new FormBody.Builder().add("shouji", shouji).build();
        Request request = new Request.Builder().url(HttpUtil.url("Tixian/erjichaxun")).post(requestBody).build();
        client.newCall(request).enqueue(callback);
    }

    //保存会员选择
    public static void saveerjiOkHttpRequest(String shouji, String xuanshouji, Callback callback) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        RequestBody requestBody = new FormBody.Builder()
                .add("shouji", shouji)
                .add("xuanshouji", xuanshouji)
                .build();
        Request request = new Request.Builder().url(HttpUtil.url("Tixian/saveerji")).post(requestBody).build();
        client.newCall(request).enqueue(callback);
    }
}
