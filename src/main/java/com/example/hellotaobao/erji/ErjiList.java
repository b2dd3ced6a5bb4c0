/*
 * Holds one entry of the list the server returns. Gson fills id, name and shouji from the JSON
 * keys of the same names, and the name and shouji getters are package-private for the adapter.
 */
package com.example.hellotaobao.erji;

import com.google.gson.annotations.SerializedName;

public class ErjiList {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("shouji")
    private String shouji;

    public ErjiList(String id, String name, String shouji) {
        this.id = id;
        this.name = name;
        this.shouji = shouji;
    }

    public String getId() {
        return id;
    }

    String getName() {
        return name;
    }

    String getShouji() {
        return shouji;
    }

}
