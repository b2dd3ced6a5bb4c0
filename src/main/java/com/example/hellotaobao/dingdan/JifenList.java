/*
 * One order row that Gson fills from the server's JSON through the SerializedName keys.
 */
package com.example.hellotaobao.dingdan;

import com.google.gson.annotations.SerializedName;

/**
 * One of the user's orders; jifen is the rebate in hundredths of a yuan.
 */
public class JifenList {
    /**
     * Filled from trade_id but has no getter, so no screen shown here reads it.
     */
    @SerializedName("trade_id")
    private String tradeId;
    @SerializedName("item_title")
    private String itemTitle;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("jifen")
    private String jifen;

    public JifenList(String tradeId, String itemTitle, String createTime, String jifen) {
        this.tradeId = tradeId;
        this.itemTitle = itemTitle;
        this.createTime = createTime;
        this.jifen = jifen;
    }

    /**
     * The getters are package-private, so only classes in dingdan, such as JifenAdapter, can read
     * the fields.
     */
    String getItemTitle() {
        return itemTitle;
    }

    String getCreateTime() {
        return createTime;
    }

    String getJifen() {
        return jifen;
    }
}
