/*
 * Sends the withdrawal form POSTs to the Tixian paths through HttpUtil.request. Each callback
 * therefore runs on OkHttp's background thread, and callers must post any view change themselves.
 */
package com.example.hellotaobao.tixianle;

import com.example.hellotaobao.other.HttpUtil;

import okhttp3.Callback;
import okhttp3.FormBody;

/**
 * Withdrawal requests; firstday is the first second of this month ("yyyy-MM-dd HH:mm:ss").
 */
public class HttpTixian {
    //可提现和本月收益
    public static void jifenoldOkHttpRequest(String shouji, String firstday, Callback callback) {
        // Posts shouji and firstday. The caller parses the reply.
        HttpUtil.request(HttpUtil.url("Tixian/jifenold"), new FormBody.Builder().add("shouji", shouji).add("firstday", firstday).build(), callback);
    }

    //申请提现：回复 "success" 或 "no"
    public static void jiesuanOkHttpRequest(String shouji, String zhifubao, String firstday, Callback callback) {
        // The caller compares the reply with "success" to know whether the withdrawal was
        // accepted.
        HttpUtil.request(HttpUtil.url("Tixian/jiesuan"), new FormBody.Builder().add("shouji", shouji).add("zhifubao", zhifubao).add("firstday", firstday).build(), callback);
    }

    //提现记录
    public static void tixianOkHttpRequest(String shouji, Callback callback) {
        // Only shouji is sent. RequestTixian parses the reply as a JSON array of TixianList.
        HttpUtil.request(HttpUtil.url("Tixian/tixianlist"), new FormBody.Builder().add("shouji", shouji).build(), callback);
    }
}
