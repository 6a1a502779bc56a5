/*
 * Gson model of a like response, mapping "status" to a string and "result" to a LikeList.
 */
package com.obvivio.basic.feeds.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeResponse {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("result")
    private LikeList likeList;

    public LikeList getLikeList() {
        return likeList;
    }

    public String getStatus() {
        return status;
    }

    public void setLikeList(LikeList likeList) {
        this.likeList = likeList;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
