/*
 * Built by each list request on the UI thread, then passed to OkHttp as the callback. Its
 * constructor puts the views into loading. One of the two callbacks later runs on a background
 * thread, does any parsing there, and posts all view changes to the UI thread through acty.
 * Subclasses supply only adapter(), which turns the parsed rows into a RecyclerView adapter.
 */
package com.example.hellotaobao.other;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer of a list request, as RequestErji handles it: a JSON array with rows becomes the
 * list's adapter and the content view, anything else the error view, a failure the no-network
 * view. The loading view (and ceng, where there is one) shows from creation until the answer.
 */
public abstract class ListCallback<T> implements Callback {
    private final Type type;
    private final RecyclerView recyclerView;
    private final MultipleStatusView multipleStatusView;
    private final ProgressBar ceng;
    private final FragmentActivity acty;

    /**
     * This touches views, so it must run on the UI thread. It also runs before the request is
     * queued, which means the loading view is already shown when any answer arrives.
     */
    public ListCallback(Type type, RecyclerView recyclerView, MultipleStatusView multipleStatusView, ProgressBar ceng, FragmentActivity acty) {
        this.type = type;
        this.recyclerView = recyclerView;
        this.multipleStatusView = multipleStatusView;
        this.ceng = ceng;
        this.acty = acty;
        multipleStatusView.showLoading();
        setCeng(View.VISIBLE);
    }

    /**
     * Called on the UI thread, and only with a non-empty list.
     */
    protected abstract RecyclerView.Adapter<?> adapter(List<T> list);

    /**
     * ceng may be null, as RequestTixian passes it, so every visibility change goes through this
     * check.
     */
    private void setCeng(int visibility) {
        if (ceng != null) {
            ceng.setVisibility(visibility);
        }
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // OkHttp calls this off the UI thread, so all view and toast work is posted.
        acty.runOnUiThread(new Runnable() {
            public void run() {
                setCeng(View.GONE);
                multipleStatusView.showNoNetwork();
                Toast.makeText(acty, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // The body is read here on the background thread. A missing body becomes "", and Gson
        // returns null for empty input, so it ends in the error view.
        final String responseText = response.body() != null ? response.body().string() : "";
        List<T> list = null;
        try {
            // A JSON object such as {"status":"error"} makes Gson throw a JsonParseException
            // subclass, which leaves list null.
            list = new Gson().fromJson(responseText, type);
        } catch (JsonParseException e) {
            // Not a list: the error view below.
        }
        final List<T> result = list;
        acty.runOnUiThread(new Runnable() {
            public void run() {
                setCeng(View.GONE);
                if (result == null || result.isEmpty()) {
                    multipleStatusView.showError();
                    Toast.makeText(acty, "暂无数据", Toast.LENGTH_SHORT).show();
                } else {
                    // The layout manager is set again on every successful answer, using the
                    // activity as its context.
                    recyclerView.setLayoutManager(new LinearLayoutManager(acty));
                    recyclerView.setAdapter(adapter(result));
                    multipleStatusView.showContent();
                }
            }
        });
    }
}
