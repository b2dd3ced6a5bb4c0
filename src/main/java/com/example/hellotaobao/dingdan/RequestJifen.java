/*
 * Sends a form POST to Tixian/jifen and lets a ListCallback turn the JSON array answer into a
 * JifenAdapter. The callback shows the loading views as soon as it is constructed, before the
 * request is queued.
 */
package com.example.hellotaobao.dingdan;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.other.HttpUtil;
import com.example.hellotaobao.other.ListCallback;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.FormBody;

/**
 * The user's orders, matched by the last six digits of shouji: "no" (not settled) or "jiesuan"
 * (settled), one page.
 */
public class RequestJifen {
    /**
     * The page is sent as a string, exactly as given.
     */
    public static void requestzixun(String shouji, String zhuangtai, String page, RecyclerView recyclerView, MultipleStatusView multipleStatusView, ProgressBar ceng, FragmentActivity acty) {
        try {
            // The anonymous TypeToken subclass carries the generic type List<JifenList>, so Gson
            // builds JifenList objects rather than maps.
            HttpUtil.request(HttpUtil.url("Tixian/jifen"),
                    new FormBody.Builder().add("shouji", shouji).add("zhuangtai", zhuangtai).add("page", page).build(),
                    new ListCallback<JifenList>(new TypeToken<List<JifenList>>(){}.getType(), recyclerView, multipleStatusView, ceng, acty) {
                        @Override
                        protected RecyclerView.Adapter<?> adapter(List<JifenList> list) {
                            return new JifenAdapter(list);
                        }
                    });
        } catch (Exception e) {
            // This only catches exceptions thrown while building or queueing the call. Network
            // failures arrive later in ListCallback.onFailure.
            Toast.makeText(acty, "网络错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }
}
