/*
 * Fetches the list for a given shouji, checks that the reply is a non-empty JSON array, and then
 * fills the RecyclerView with an ErjiAdapter. Along the way it drives the MultipleStatusView
 * through its loading, content, error and no-network states. Parsing runs on OkHttp's callback
 * thread, and only view changes are posted to the activity's UI thread. The parsed list is kept in
 * a static field that the posted Runnable reads after onResponse returns.
 */
package com.example.hellotaobao.erji;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.App;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RequestErji {
    /**
     * Written on the OkHttp thread before the Runnable is posted, and read inside it. Because it
     * is static, it holds the most recent parsed list across calls.
     */
    private static List<ErjiList> erjiList;

    public static void requestzixun(String shouji, final RecyclerView recyclerView, final MultipleStatusView multipleStatusView, final FragmentActivity acty) {
        // Loading shows before the request starts. Each callback path below replaces it with
        // content, error or no-network.
        multipleStatusView.showLoading();
        try {
            HttpErji.erjiOkHttpRequest(shouji, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    acty.runOnUiThread(new Runnable(){
                        public void run() {
                            multipleStatusView.showNoNetwork();
                            Toast.makeText(acty, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // A missing body becomes "1", which is not a list, so it ends in the error
                    // view.
                    final String responseText = response.body() != null ? response.body().string() : "1";
                    // The length check turns an empty array away. "[]" parses as an array but has
                    // length 2, so it shows the error view rather than an empty list, while
                    // "[{...}]" passes both tests.
                    if (isGoodJson(responseText) && responseText.length() > 2) {
                        erjiList = new Gson().fromJson(responseText, new TypeToken<List<ErjiList>>(){}.getType());
                        acty.runOnUiThread(new Runnable(){
                            public void run() {
                                // The layout manager gets App.getContext(), while the adapter gets
                                // the activity because it needs it for preferences and toasts.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
                                recyclerView.setLayoutManager(layoutManager);
                                ErjiAdapter adapter = new ErjiAdapter(erjiList, acty);
                                recyclerView.setAdapter(adapter);
                                multipleStatusView.showContent();
                            }
                        });
                    }else{
                        acty.runOnUiThread(new Runnable(){
                            public void run() {
                                multipleStatusView.showError();
                                Toast.makeText(acty, "数据维护中，请稍候重试", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }
            });
        } catch (Exception e) {
            acty.runOnUiThread(new Runnable(){
                public void run() {
                    Toast.makeText(acty, "网络错误，请稍候重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * True only for a JSON list, the shape that fromJson reads; any other reply goes to the error view.
     */
    private static boolean isGoodJson(String json) {
        try {
            return new JsonParser().parse(json).isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }
}
