/*
 * Wraps a list of objectives and defines a single objective. An Objective is built either by Gson
 * from JSON, through its snake_case keys, or from a database row through fromCursor, which passes
 * the columns to the full constructor in its parameter order. Besides plain accessors, an
 * objective works out its points tag, its rule info as JSON text, and whether it is a bonus,
 * complete or expired. Expiry uses the current clock and a date-based points rule from
 * PointsUtils.
 */
package com.obvivio.basic.models;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.firebase.database.Exclude;

import com.google.gson.JsonElement;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CursorUtils;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.basic.utils.PointsObjectivesUtils;
import com.obvivio.basic.utils.PointsUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.List;

import json.GsonProvider;

public class ObjectiveResponse {

    private List<Objective> objectives;

    public List<Objective> getObjectives() {
        return objectives;
    }

    public void setObjectives(List<Objective> objectives) {
        this.objectives = objectives;
    }

    public static class Objective {

        /**
         * isBonus compares typeId against this value.
         */
        private static final int BONUS_TYPE_ID = 8;
        /**
         * The constructor never assigns this flag, so objects from fromCursor keep true. Gson
         * builds this class without a no-arg constructor, which skips field initializers, so a
         * deserialized objective with no key here reads false.
         */
        @SerializedName("can_revoke_point")
        private boolean canRevokePoint = true;

        private long precondition_id;

        @SerializedName("body_text")
        private String bodyText;

        @SerializedName("bonus_text")
        private String bonusText;

        @SerializedName("color")
        private String color;

        @SerializedName("completed_at")
        private String completedAt;

        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("date")
        private String date;

        @SerializedName("header_text")
        private String headerText;

        @SerializedName("id")
        private long id;

        @SerializedName("image_url")
        private String imageUrl;

        @SerializedName("is_primary")
        private boolean isPrimary;

        @SerializedName("is_deleted")
        private boolean isDeleted;

        @SerializedName("last_updated_at")
        private String lastUpdatedAt;

        @SerializedName("objective_id")
        private int objectiveId;

        @SerializedName("primary_action")
        private String primaryAction;

        @SerializedName("rule_id")
        private int ruleId;

        @SerializedName("type_id")
        private int typeId;

        @SerializedName("order")
        private int order;

        @SerializedName("points")
        private int points;

        /**
         * isExpired multiplies this value by 1000 and compares it with the clock in milliseconds,
         * so it is treated as epoch seconds. Zero or a negative value means there is no fixed
         * expiry.
         */
        @SerializedName("expires_at")
        private int expiresAt;

        /**
         * Kept as an unparsed JSON tree. getRuleInfo turns it back into text.
         */
        @SerializedName("rule_info")
        private JsonElement ruleInfo;

        /**
         * Most parameters share types, so if the argument order in fromCursor drifts from this
         * order, values are swapped without any error.
         */
        public Objective(String bodyText, String color, String completedAt, String createdAt, String headerText, long id,
                         String imageUrl, boolean isPrimary, String lastUpdatedAt, int objectiveId, String primaryAction, int ruleId,
                         int typeId, String date, int points, String bonusText, int order,
                         long precondition, boolean isDeleted, int expiresAt, String ruleInfo) {
            super();
            this.bodyText = bodyText;
            this.color = color;
            this.completedAt = completedAt;
            this.createdAt = createdAt;
            this.headerText = headerText;
            this.id = id;
            this.imageUrl = imageUrl;
            this.isPrimary = isPrimary;
            this.lastUpdatedAt = lastUpdatedAt;

            this.objectiveId = objectiveId;
            this.primaryAction = primaryAction;
            this.ruleId = ruleId;
            this.typeId = typeId;
            this.date = date;
            this.points = points;
            this.bonusText = bonusText;
            this.order = order;
            this.precondition_id = precondition;
            this.isDeleted = isDeleted;
            this.expiresAt = expiresAt;
            // Parses the stored JSON text into a tree. getRuleInfo then returns the re-serialized
            // form, not necessarily the exact original text.
            this.ruleInfo = GsonProvider.getGson().fromJson(ruleInfo, JsonElement.class);
        }

        /**
         * Returns null when DatabaseUtils2.hasRows reports no rows, so callers must handle null.
         * Column names differ from the JSON keys in three places: "_id" feeds id, "obj_order"
         * feeds order and "extra_params" feeds ruleInfo. The integer flags count as true only when
         * they equal 1.
         */
        public static Objective fromCursor(Cursor cursor) {
            if(!DatabaseUtils2.hasRows(cursor)) {
                return null;
            }
            return new Objective(
                    CursorUtils.getStringColumn(cursor, "body_text"),
                    CursorUtils.getStringColumn(cursor, "color"),
                    CursorUtils.getStringColumn(cursor, "completed_at"),
                    CursorUtils.getStringColumn(cursor, "created_at"),
                    CursorUtils.getStringColumn(cursor, "header_text"),
                    CursorUtils.getLongColumn(cursor, "_id"),
                    CursorUtils.getStringColumn(cursor, "image_url"),
                    CursorUtils.getIntColumn(cursor, "is_primary") == 1,
                    CursorUtils.getStringColumn(cursor, "last_updated_at"),
                    CursorUtils.getIntColumn(cursor, "objective_id"),
                    CursorUtils.getStringColumn(cursor, "primary_action"),
                    CursorUtils.getIntColumn(cursor, "rule_id"),
                    CursorUtils.getIntColumn(cursor, "type_id"),
                    CursorUtils.getStringColumn(cursor, "date"),
                    CursorUtils.getIntColumn(cursor, "points"),
                    CursorUtils.getStringColumn(cursor, "bonus_text"),
                    CursorUtils.getIntColumn(cursor, "obj_order"),
                    CursorUtils.getLongColumn(cursor, "precondition_id"),
                    CursorUtils.getIntColumn(cursor, "is_deleted") == 1,
                    CursorUtils.getIntColumn(cursor, "expires_at"),
                    CursorUtils.getStringColumn(cursor, "extra_params")
            );
        }

        public boolean canRevokePoint() {
            return canRevokePoint;
        }

        public String getBodyText() {
            return bodyText;
        }

        public String getBonusText() {
            return bonusText;
        }

        public String getColor() {
            return color;
        }

        public String getCompletedAt() {
            return completedAt;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getDate() {
            return date;
        }

        public int getExpiresAt() {
            return expiresAt;
        }

        public String getHeaderText() {
            return headerText;
        }

        public long getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLastUpdatedAt() {
            return lastUpdatedAt;
        }

        public int getObjectiveId() {
            return objectiveId;
        }

        public int getOrder() {
            return order;
        }

        public int getPoints() {
            return points;
        }

        /**
         * The tag is keyed on the row id, not objectiveId; for example, id 42 gives "obj/42".
         */
        public String getPointsTag() {
            return "obj/" + id;
        }

        public long getPrecondition_id() {
            return precondition_id;
        }

        public String getPrimaryAction() {
            return primaryAction;
        }

        public int getRuleId() {
            return ruleId;
        }

        /**
         * A missing rule_info gives "{}", so callers always receive JSON object text.
         */
        public String getRuleInfo() {
            if (ruleInfo == null) {
                return "{}";
            }
            return ruleInfo.toString();
        }

        public int getTypeId() {
            return typeId;
        }

        public boolean isBonus() {
            return getTypeId() == BONUS_TYPE_ID;
        }

        /**
         * Any non-empty completedAt counts as complete, even one that isn't a parseable time. Null
         * or "" means not complete.
         */
        public boolean isComplete() {
            return !TextUtils.isEmpty(getCompletedAt());
        }

        /**
         * Firebase database mapping skips this computed, clock-dependent value, so it is not
         * stored as a property.
         */
        @Exclude
        public boolean isExpired() {
            // The 1000L forces long arithmetic; an int times 1000 would overflow for values above
            // about 2.1 million seconds. For example, expiresAt 2000 becomes 2,000,000 ms, and the
            // objective is expired once currentTimeMillis passes that.
            long expiresInMilliSec = getExpiresAt() * 1000L;
            if (expiresInMilliSec > 0) {
                return System.currentTimeMillis() > expiresInMilliSec;
            }
            // Without a positive expiry, an objective counts as expired when its date no longer
            // earns points. Tracking-based objectives are checked with the tracking rule, all
            // others with the general rule.
            boolean shouldGivePoints;
            Calendar objectiveCal = BaseUtils.getCalendarFromDateString(getDate());
            if (PointsObjectivesUtils.isTrackingBasedObjective(this)) {
                shouldGivePoints = PointsUtils.shouldGiveTrackingPointsForDate(objectiveCal);
            } else {
                shouldGivePoints = PointsUtils.shouldGivePointsForDate(objectiveCal);
            }
            return !shouldGivePoints;
        }

        public boolean isPrimary() {
            return isPrimary;
        }

        /**
         * Reports the same isDeleted flag that setDeleted changes.
         */
        public boolean is_deleted() {
            return isDeleted;
        }

        /**
         * Only some fields have setters; the rest are fixed once the constructor or Gson has set
         * them.
         */
        public void setColor(String color) {
            this.color = color;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDeleted(boolean deleted) {
            isDeleted = deleted;
        }

        public void setHeaderText(String headerText) {
            this.headerText = headerText;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setPrimary(boolean primary) {
            isPrimary = primary;
        }

        public void setPrimaryAction(String primaryAction) {
            this.primaryAction = primaryAction;
        }

    }
}
