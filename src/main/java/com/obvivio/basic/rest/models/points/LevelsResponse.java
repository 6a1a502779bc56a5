/*
 * Holds the level list and extra info items from a levels reply. Each Level stores an inclusive
 * points range, min_points to max_points. getMax_points adds one to turn the stored maximum into
 * an exclusive bound, and isInFuture, isInPresent and isInPast compare a score against that range.
 * For any score exactly one of the three returns true.
 */
package com.obvivio.basic.rest.models.points;

import java.util.List;

public class LevelsResponse {
    List<ExtraInfo> extra_data;
    List<Level> objects;


    public List<ExtraInfo> getExtra_data() {
        return extra_data;
    }

    public List<Level> getObjects() {
        return objects;
    }

    /**
     * Inner rather than static, so each ExtraInfo needs an enclosing LevelsResponse; tag has no
     * getter.
     */
    public class ExtraInfo {
        String tag;
        String icon;
        String title;
        String url;
        String icon_type;

        public String getIcon() {
            return icon;
        }

        public String getIcon_type() {
            return icon_type;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }


    /**
     * Static, so levels can be created directly with the constructor, which leaves id at 0 and
     * current_img_url null.
     */
    public static class Level {
        int id;
        String name;
        int level;
        int min_points;
        int max_points;
        String current_img_url;

        public Level(String name, int level,
                     int min_points, int max_points) {
            this.name = name;
            this.level = level;
            this.min_points = min_points;
            this.max_points = max_points;
        }

        public String getCurrent_img_url() {
            return current_img_url;
        }

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        /**
         * Adds one so the stored inclusive maximum becomes an exclusive bound: stored max_points
         * 99 returns 100.
         */
        public int getMax_points() {
            return max_points + 1;
        }

        public int getMin_points() {
            return min_points;
        }

        public String getName() {
            return name;
        }

        /**
         * With min_points 100 and stored max_points 199, a score of 99 is in the future.
         */
        public boolean isInFuture(int pointsScored) {
            return pointsScored < getMin_points();
        }

        /**
         * Compares against the exclusive bound: with stored max_points 199, a score of 199 is not
         * past, but 200 is.
         */
        public boolean isInPast(int pointsScored) {
            return pointsScored >= getMax_points();
        }

        /**
         * With min_points 100 and stored max_points 199, scores 100 through 199 are present.
         */
        public boolean isInPresent(int points) {
            return points >= getMin_points() && points < getMax_points();
        }
    }
}
