package com.obvivio.basic.feeds.models;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to liking or unliking a post: the post's like count after the change.
 */
public class FeedsLikeUnlikeResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("result")
    private Result result;

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        @SerializedName("likes")
        private int likes;

        public int getLikes() {
            return likes;
        }
    }
}
