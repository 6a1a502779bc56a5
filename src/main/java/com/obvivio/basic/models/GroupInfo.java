/*
 * Builds a group record from the current row of a local database Cursor. The column names match
 * the keys written by GroupV2.getGroupInfoContentValue. Integer columns act as flags, where 1
 * means true.
 */
package com.obvivio.basic.models;

import android.database.Cursor;

import java.io.Serializable;

public class GroupInfo implements Serializable {
    public String name;
    public String topic;
    public String displayName;
    public String description;
    public int grpId;
    public int challengeId;
    public int id;
    public String imageUrl;
    public boolean isIbg;
    public boolean isTeamGroup;
    public boolean hasExited;
    public boolean isDeleted = false;
    public boolean isAssistantGroup = false;
    public int order = 0;
    private boolean isMuted;

    /**
     * The cursor must already point at a row. A null cursor leaves every field at its default.
     */
    public GroupInfo(Cursor cursor) {

        if (cursor == null) {
            return;
        }
        int colInd = cursor.getColumnIndex("ch_id");
        challengeId = cursor.getInt(colInd);
        colInd = cursor.getColumnIndex("desc");
        description = cursor.getString(colInd);
        colInd = cursor.getColumnIndex("group_id");
        grpId = cursor.getInt(colInd);
        colInd = cursor.getColumnIndex("has_exited");
        // A flag is true only when the stored value is exactly 1; any other value reads as false.
        hasExited = cursor.getInt(colInd) == 1;
        // The group_id column is read a second time, so id and grpId always hold the same value.
        colInd = cursor.getColumnIndex("group_id");
        id = cursor.getInt(colInd);
        colInd = cursor.getColumnIndex("image_url");
        imageUrl = cursor.getString(colInd);
        colInd = cursor.getColumnIndex("ibg");
        isIbg = cursor.getInt(colInd) == 1;
        colInd = cursor.getColumnIndex("team_group");
        isTeamGroup = cursor.getInt(colInd) == 1;
        colInd = cursor.getColumnIndex("name");
        name = cursor.getString(colInd);
        colInd = cursor.getColumnIndex("display_name");
        displayName = cursor.getString(colInd);
        colInd = cursor.getColumnIndex("topic");
        topic = cursor.getString(colInd);
        // isMuted and order are not read from the cursor, so order stays 0 until setOrder is
        // called.
        colInd = cursor.getColumnIndex("is_deleted");
        isDeleted = cursor.getInt(colInd) == 1;
        colInd = cursor.getColumnIndex("is_assistant_group");
        isAssistantGroup = cursor.getInt(colInd) == 1;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
