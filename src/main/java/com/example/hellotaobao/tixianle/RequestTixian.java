/*
 * Fetches the withdrawal history through HttpTixian and shows it with TixianAdapter, using the
 * shared ListCallback.
 */
package com.example.hellotaobao.tixianle;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.other.ListCallback;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The user's past withdrawals.
 */
public class RequestTixian {
    public static void requestzixun(String shouji, RecyclerView recyclerView, MultipleStatusView multipleStatusView, FragmentActivity acty) {
        try {
            // Passes null for ceng because this screen has no such bar. The ListCallback
            // constructor shows the loading view right away.
            HttpTixian.tixianOkHttpRequest(shouji, new ListCallback<TixianList>(new TypeToken<List<TixianList>>(){}.getType(), recyclerView, multipleStatusView, null, acty) {
                @Override
                protected RecyclerView.Adapter<?> adapter(List<TixianList> list) {
                    return new TixianAdapter(list);
                }
            });
        } catch (Exception e) {
            // Only synchronous errors end up here. Network failures are handled by
            // ListCallback.onFailure.
            Toast.makeText(acty, "网络错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }
}
