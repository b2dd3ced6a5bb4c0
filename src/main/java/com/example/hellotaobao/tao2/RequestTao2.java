/*
 * Builds gateway URLs from the app server's Tao paths and fetches them as lists of Tao2List shown
 * by Tao2Adapter. RequestTao reuses request() with a different path, so both screens share the
 * same parsing and status views.
 */
package com.example.hellotaobao.tao2;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.other.HttpUtil;
import com.example.hellotaobao.other.ListCallback;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * The gateway's item search: keyword, Tmall only, good rate only, page, sort, price bounds and
 * category ids (comma-joined). Empty values are no filter.
 */
public class RequestTao2 {
    public static void requestzixun(String q, String is_tmall, String include_good_rate, String page_no, String sort, String end_price, String cat, String start_price, RecyclerView recyclerView, MultipleStatusView multipleStatusView, ProgressBar ceng, FragmentActivity acty) {
        // HttpUrl.get runs outside the try, so a malformed server address throws to the caller
        // here. addQueryParameter percent-encodes each value, so keywords with spaces or commas go
        // through intact.
        HttpUrl url = HttpUrl.get(HttpUtil.url("Tao/sousuo")).newBuilder()
                .addQueryParameter("q", q)
                .addQueryParameter("is_tmall", is_tmall)
                .addQueryParameter("include_good_rate", include_good_rate)
                .addQueryParameter("page_no", page_no)
                .addQueryParameter("sort", sort)
                .addQueryParameter("end_price", end_price)
                .addQueryParameter("cat", cat)
                .addQueryParameter("start_price", start_price)
                .build();
        // Goes through the shared request method, so search and ranking answers are handled the
        // same way.
        request(url.toString(), recyclerView, multipleStatusView, ceng, acty);
    }

    /** Fetches a gateway URL that answers a list of items and shows them. */
    public static void request(String url, RecyclerView recyclerView, MultipleStatusView multipleStatusView, ProgressBar ceng, final FragmentActivity acty) {
        // ceng may be null. ListCallback skips it then.
        try {
            // This is a GET, since tao2OkHttpRequest passes no body.
            HttpUtil.tao2OkHttpRequest(url, new ListCallback<Tao2List>(new TypeToken<List<Tao2List>>(){}.getType(), recyclerView, multipleStatusView, ceng, acty) {
                @Override
                protected RecyclerView.Adapter<?> adapter(List<Tao2List> list) {
                    return new Tao2Adapter(list);
                }
            });
        } catch (Exception e) {
            // This catches errors raised before the call is queued, such as an invalid URL string
            // rejected while the request is built. Later network failures go to
            // ListCallback.onFailure instead.
            Toast.makeText(acty, "网络错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }
}
