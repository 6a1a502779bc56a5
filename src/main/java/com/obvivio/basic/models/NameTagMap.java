/*
 * Gson model pairing a name with a tag, read from the JSON keys "name" and "tag", with no setters.
 */
package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;

public class NameTagMap {
    @SerializedName("name")
    private String name;
    @SerializedName("tag")
    private String tag;

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }
}
