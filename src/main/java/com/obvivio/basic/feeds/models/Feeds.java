package com.obvivio.basic.feeds.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the feed timeline: its posts, the actors (sources) that posted them, how many posts
 * the page holds and the page size that was asked for.
 */
public class Feeds {

    @SerializedName("posts")
    private List<Post> posts;
    @SerializedName("actors")
    private List<Actor> actors;
    @SerializedName("length")
    private int length;
    @SerializedName("limit")
    private int limit;

    public List<Post> getPosts() {
        return posts;
    }

    public List<Actor> getActors() {
        return actors;
    }

    public int getLength() {
        return length;
    }

    public int getLimit() {
        return limit;
    }
}
