/*
 * A withdrawal record that Gson fills from the keys id, time, jine and zhifubao, read only by
 * TixianAdapter.
 */
package com.example.hellotaobao.tixianle;

import com.google.gson.annotations.SerializedName;

/**
 * A past withdrawal; jine is in hundredths of a yuan.
 */
public class TixianList {
    /**
     * id is filled but has no getter, so nothing here reads it.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("time")
    private String time;
    @SerializedName("jine")
    private String jine;
    @SerializedName("zhifubao")
    private String zhifubao;

    public TixianList(String id, String time, String jine, String zhifubao) {
        this.id = id;
        this.time = time;
        this.jine = jine;
        this.zhifubao = zhifubao;
    }

    /**
     * The getters are package-private, so they are visible only inside tixianle.
     */
    String getTime() {
        return time;
    }

    String getJine() {
        return jine;
    }

    String getZhifubao() {
        return zhifubao;
    }
}
