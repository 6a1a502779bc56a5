package com.obvivio.basic.feeds.models;

import ed.a_2;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper. The "result" key is read into likeList, not into a field named result.
 */
public class LikeResponse {

    @a_2
    @SerializedName("status")
    private String status;
    @a_2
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
