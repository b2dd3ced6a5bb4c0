/*
 * Makes two chained network calls and shows part of the second reply as a toast. The first call
 * asks for orders in a fixed two-hour window and reads "url" from its JSON reply. The second call
 * fetches that url, and tiqu pulls the order details out of the reply. Both callbacks run off the
 * main thread, so the toasts go through runOnUiThread.
 */
package com.example.hellotaobao;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.example.hellotaobao.other.HttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class xindingdan extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xindingdan);
        try {
            // The start and end times are fixed literals two hours apart, not derived from the
            // clock.
            HttpUtil.neworderOkHttpRequest("2020-03-09 10:18:22", "2020-03-09 12:18:22", new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // A failed first call posts an empty runnable, so nothing is shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // A null body gives a null string. JSONObject then throws, and the catch below
                    // shows a toast.
                    final String responseText = response.body() != null ? response.body().string() : null;
                    try {
                        JSONObject quan = new JSONObject(responseText);
                        // getString throws if "url" is absent, which leads to the maintenance
                        // toast.
                        String url = quan.getString("url");
                        // The second call starts only after the first reply parsed and held a url.
                        HttpUtil.tao2OkHttpRequest(url, new Callback() {
                            @Override
                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            }
                            @Override
                            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                // tiqu turns a missing body or an unexpected reply into "1", so
                                // the toast always has text.
                                final String responseText2 = tiqu(response.body() != null ? response.body().string() : null);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(xindingdan.this, responseText2, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(xindingdan.this, "数据维护中，请稍候重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {

        }
    }
    /**
     * Walks tbk_sc_order_details_get_response, then data, then results, then publisher_order_dto,
     * and returns the last one's JSON text. Each level is read with getString and parsed again as
     * its own object. For
     * {"tbk_sc_order_details_get_response":{"data":{"results":{"publisher_order_dto":[...]}}}} it
     * returns the text of that array.
     */
    private static String tiqu(String responseText){
        try {
            JSONObject rootObj = new JSONObject(responseText);
            String responseStr = rootObj.getString("tbk_sc_order_details_get_response");
            JSONObject responseObj = new JSONObject(responseStr);
            String dataStr = responseObj.getString("data");
            JSONObject dataObj = new JSONObject(dataStr);
            String resultsStr = dataObj.getString("results");
            JSONObject resultsObj = new JSONObject(resultsStr);
            return  resultsObj.getString("publisher_order_dto");
        } catch (Exception e) {
            // Any failure, including null input or a missing level, returns "1".
            return "1";
        }
    }
}
