/*
 * Holds a category's id and name, which Gson fills from the JSON keys id and name. Both are read
 * back unchanged.
 */
package com.example.hellotaobao.fenlei;

import com.google.gson.annotations.SerializedName;

public class Fenlei3List {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public Fenlei3List(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
