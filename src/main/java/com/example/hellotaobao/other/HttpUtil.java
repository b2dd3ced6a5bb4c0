package com.example.hellotaobao.other;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Requests to the app's own server. Same client settings as HttpErji and HttpFenlei; the callback
 * runs on an OkHttp background thread.
 */
public class HttpUtil {
    /**
     * The server address: the system property hellotaobao.server when it is set (runs and tests
     * point it at this machine), else the app's own server.
     */
    public static String url(String path) {
        return System.getProperty("hellotaobao.server", "https://api.shop.example") + "/index.php/Home/" + path;
    }

    /** A GET when requestBody is null, else a POST of it. */
    public static void request(String url, RequestBody requestBody, Callback callback) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        Request.Builder builder = new Request.Builder().url(url);
        if (requestBody != null) {
            builder.post(requestBody);
        }
        client.newCall(builder.build()).enqueue(callback);
    }

    //版本更新
    public static void gengxinOkHttpRequest(Callback callback) {
        request(url("Service/gengxin"), null, callback);
    }

    //团队人数和收益
    public static void findtwoOkHttpRequest(String shouji, Callback callback) {
        request(url("Tixian/findtwo"), new FormBody.Builder().add("shouji", shouji).build(), callback);
    }

    //已绑定的支付宝账户，未绑定时为空
    public static void ifzhifubaoOkHttpRequest(String shouji, Callback callback) {
        request(url("Tixian/ifzhifubao"), new FormBody.Builder().add("shouji", shouji).build(), callback);
    }

    //绑定支付宝账户
    public static void bangdingOkHttpRequest(String shouji, String zhifubao, Callback callback) {
        RequestBody requestBody = new FormBody.Builder().add("shouji", shouji).add("zhifubao", zhifubao).build();
        request(url("Tixian/bangding"), requestBody, callback);
    }

    //新订单：服务器回复 {"url": …}
    public static void neworderOkHttpRequest(String start, String end, Callback callback) {
        RequestBody requestBody = new FormBody.Builder().add("start_time", start).add("end_time", end).build();
        request(url("Tixian/neworder"), requestBody, callback);
    }

    //开放平台网关：按地址取
    public static void tao2OkHttpRequest(String url, Callback callback) {
        request(url, null, callback);
    }
}
