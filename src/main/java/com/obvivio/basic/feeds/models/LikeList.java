package com.obvivio.basic.feeds.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the users who liked a post, with the page size that was asked for.
 */
public class LikeList {

    @SerializedName("likes")
    private List<User> likes;
    @SerializedName("limit")
    private int limit;

    public List<User> getLikes() {
        return likes;
    }

    public int getLimit() {
        return limit;
    }
}
