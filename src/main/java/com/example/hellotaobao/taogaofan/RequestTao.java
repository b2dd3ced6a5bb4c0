/*
 * Turns a ranking tab and page into a Tao/gaofan URL, then hands it to RequestTao2.request. The
 * ranking therefore reuses Tao2List, Tao2Adapter and ListCallback unchanged.
 */
package com.example.hellotaobao.taogaofan;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.other.HttpUtil;
import com.example.hellotaobao.tao2.RequestTao2;

import okhttp3.HttpUrl;

/**
 * The gateway's ranking list for a tab id (chaogaofan's switch gives them), shown as RequestTao2
 * shows items.
 */
public class RequestTao {
    public static void requestzixun(String tab, String page_no, RecyclerView recyclerView, MultipleStatusView multipleStatusView, ProgressBar ceng, FragmentActivity acty) {
        // The tab id is sent as material_id. Both values are percent-encoded by addQueryParameter.
        HttpUrl url = HttpUrl.get(HttpUtil.url("Tao/gaofan")).newBuilder()
                .addQueryParameter("material_id", tab)
                .addQueryParameter("page_no", page_no)
                .build();
        // Reusing this method means a ranking answer must have the same JSON shape as a search
        // answer.
        RequestTao2.request(url.toString(), recyclerView, multipleStatusView, ceng, acty);
    }
}
