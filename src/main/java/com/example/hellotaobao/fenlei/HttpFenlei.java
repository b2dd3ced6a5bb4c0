/*
 * Requests the category data. fenleiOkHttpRequest is a plain GET of Service/fenlei_all, and
 * fenlei2OkHttpRequest POSTs a form with the given id to Service/fenlei_all2. Each call builds a
 * client with a six-second connect timeout and no connection retry, then enqueues, so the callback
 * runs later on an OkHttp thread.
 */
package com.example.hellotaobao.fenlei;

import com.example.hellotaobao.other.HttpUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpFenlei {
    public static void fenleiOkHttpRequest(Callback callback){
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        // No method is set, so the builder's default GET is used.
        Request request = new Request.Builder()
                .url(HttpUtil.url("Service/fenlei_all"))
                .build();
        client.newCall(request).enqueue(callback);
    }

    public static void fenlei2OkHttpRequest(String id, Callback callback){
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        RequestBody requestBody = new FormBody.Builder().add("id", id).build();
        Request request = new Request.Builder()
                .url(HttpUtil.url("Service/fenlei_all2"))
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(callback);
    }
}
