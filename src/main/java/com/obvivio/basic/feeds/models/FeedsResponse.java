package com.obvivio.basic.feeds.models;

import com.google.gson.annotations.SerializedName;

/**
 * The feed timeline response; the page is absent when the server has nothing to show.
 */
public class FeedsResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("feeds")
    private Feeds feeds;

    public String getStatus() {
        return status;
    }

    public Feeds getFeeds() {
        return feeds;
    }
}
