package com.example.hellotaobao.tao2;

import com.google.gson.annotations.SerializedName;

/**
 * A shop item as the gateway's item search and ranking answer it. Prices are in yuan, the
 * commission rate in percent.
 */
public class Tao2List {
    @SerializedName("num_iid")
    private String numIid;
    @SerializedName("title")
    private String title;
    @SerializedName("zk_final_price")
    private String price;
    @SerializedName("coupon_amount")
    private String coupon;
    @SerializedName("commission_rate")
    private String commissionRate;

    public Tao2List(String numIid, String title, String price, String coupon, String commissionRate) {
        this.numIid = numIid;
        this.title = title;
        this.price = price;
        this.coupon = coupon;
        this.commissionRate = commissionRate;
    }

    String getTitle() {
        return title;
    }

    String getPrice() {
        return price;
    }

    String getCoupon() {
        return coupon;
    }

    String getCommissionRate() {
        return commissionRate;
    }
}
