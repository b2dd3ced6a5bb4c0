/*
 * Loads the full category list and shows it in a RecyclerView through fenlei3Adapter, switching
 * the MultipleStatusView from loading to content, error or no-network. The request goes through
 * HttpFenlei.fenleiOkHttpRequest. Gson decodes the reply into Fenlei3List objects held in a static
 * field, and the Runnable posted to the UI thread reads that field to build the adapter.
 */
package com.example.hellotaobao.fenlei;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.App;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RequestFenlei {

    /**
     * Static and overwritten by each reply, with null on a parse failure. The posted Runnable
     * reads it after onResponse has returned.
     */
    private static List<Fenlei3List> fenleiList;
    public static void requestzixun(final RecyclerView recyclerView, final MultipleStatusView multipleStatusView, final FragmentActivity acty) {
        multipleStatusView.showLoading();
        try {
            HttpFenlei.fenleiOkHttpRequest(new Callback() {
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
                    // A missing body leaves null, and Gson returns null for null input, so that
                    // case takes the error branch below.
                    final String responseText = response.body() != null ? response.body().string() : null;
                    // Parsing runs on the OkHttp thread, and only the view changes are posted to
                    // the UI thread. A reply that is not a list, or is empty, shows the error view.
                    try {
                        // A reply of the wrong shape, such as a JSON object, makes Gson throw a
                        // JsonSyntaxException, which is a JsonParseException and is caught below.
                        // A reply of "[]" decodes to an empty list, not null, so it reaches the
                        // content view with no rows.
                        fenleiList = new Gson().fromJson(responseText, new TypeToken<List<Fenlei3List>>(){}.getType());
                    } catch (JsonParseException e) {
                        fenleiList = null;
                    }
                    if (fenleiList == null) {
                        acty.runOnUiThread(new Runnable(){
                            public void run() {
                                multipleStatusView.showError();
                                Toast.makeText(acty, "数据维护中，请稍候重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Returning here keeps the content branch from also running with a null
                        // list.
                        return;
                    }
                    acty.runOnUiThread(new Runnable(){
                        public void run() {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
                            recyclerView.setLayoutManager(layoutManager);
                            fenlei3Adapter adapter = new fenlei3Adapter(fenleiList, acty);
                            recyclerView.setAdapter(adapter);
                            multipleStatusView.showContent();
                        }
                    });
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

}
