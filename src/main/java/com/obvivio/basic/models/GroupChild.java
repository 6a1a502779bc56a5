/*
 * A plain holder for one entry listed under a GroupHeader: a points value, a tag and feed text.
 */
package com.obvivio.basic.models;

public class GroupChild {
    private int points;
    private String tag;
    private String feed;

    public String getFeed() {
        return feed;
    }

    ;

    public int getPoints() {
        return points;
    }

    ;

    public String getTag() {
        return tag;
    }

    ;

    public void setFeed(String value) {
        feed = value;
    }

    ;

    public void setPoint(int value) {
        points = value;
    }

    ;

    public void setTag(String value) {
        tag = value;
    }

    ;

}
