package com.obvivio.basic.db;

/**
 * Columns of the points log (the gamification provider's points_log table) that the points log
 * list shows.
 */
public final class PointsLogColumns {

    public static final String[] projection = {"_id", "points_scored", "points_feed_text", "entry_date", "date_string"};

    private PointsLogColumns() {
    }
}
