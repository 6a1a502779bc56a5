/*
 * Holds a notification record as public id, JSON text, time and seen fields, and prints them one
 * per line.
 */
package com.obvivio.basic.models;

public class GCMNotification {
    public String id;
    public String json;
    public long time;
    public int seen;


    public GCMNotification() {
    }

    public GCMNotification(String id, String json, long time, int seen) {
        this.id = id;
        this.json = json;
        this.time = time;
        this.seen = seen;
    }

    /**
     * Joins the four fields with newlines, printing time before seen and json last.
     */
    @Override
    public String toString() {
        String toString = "";
        toString += "id = " + id + "\n";
        toString += "time = " + time + "\n";
        toString += "seen " + seen + "\n";
        toString += "json " + json;
        return toString;
    }
}
