/*
 * A group as mapped from JSON by Gson through its SerializedName keys, including a nested list of
 * member entries. It produces ContentValues rows for three local tables: group info, member info,
 * and the membership links between them. Their keys match what GroupInfo and GroupMemberInfo later
 * read from a Cursor. Group and challenge ids arrive as strings and are parsed to ints while the
 * rows are built, and rows that fail to parse are logged. @Keep stops code shrinking from renaming
 * the fields Gson maps by reflection, and @Exclude keeps the helper methods out of Firebase data
 * mapping.
 */
package com.obvivio.basic.models;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.obvivio.base.utils.CrashReporter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.firebase.database.Exclude;

@Keep
@Deprecated
public class GroupV2 implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("topic")
    private String topic;

    @SerializedName("description")
    private String description;

    @SerializedName("grp_id")
    private String grpId;

    @SerializedName("challenge_id")
    private String challengeId;

    @SerializedName("id")
    private int id;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("is_ibg")
    private boolean isIbg;

    @SerializedName("is_team_group")
    private boolean isTeamGroup;

    @SerializedName("has_exited")
    private boolean hasExited;

    /**
     * Stays null when no member list is present, and every method that walks the list checks for
     * that first.
     */
    @SerializedName("group_members")
    private ArrayList<GroupV2.GroupMembers> groupMembers;

    @SerializedName("is_deleted")
    private boolean isDeleted = false;

    @SerializedName("moderator_id")
    private int moderatorId;

    @SerializedName("order")
    private int order = 0;

    @SerializedName("is_muted")
    private boolean isMuted;

    public String getName() {
        return name;
    }

    public String getTopic() {
        return topic;
    }

    public String getDescription() {
        return description;
    }

    public String getGroupId() {
        return grpId;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public ArrayList<GroupV2.GroupMembers> getGroupMembers() {
        return groupMembers;
    }

    @Exclude
    public String getUsername(String userId) {
        ArrayList<GroupMembers> groupMembers = getGroupMembers();

        if (groupMembers == null) {
            return null;
        }

        for (GroupV2.GroupMembers member : groupMembers) {
            if (member.getUserId().equalsIgnoreCase(userId)) {
                String name = member.getName();
                return name.split(" ")[0];
            }
        }
        return null;
    }

    @Exclude
    public ContentValues getGroupInfoContentValue() {
        ContentValues value = null;
        try {
            value = new ContentValues();
            // A non-numeric challengeId or grpId throws here. The exception is logged and the
            // partly filled values are returned; for example, a valid challengeId with grpId "x"
            // yields only ch_id and desc.
            value.put("ch_id", Integer.parseInt(challengeId));
            value.put("desc", TextUtils.isEmpty(description) ?
                    "" : description);
            value.put("group_id", Integer.parseInt(grpId));
            value.put("has_exited", hasExited ? 1 : 0);
            value.put("image_url", imageUrl);
            value.put("ibg", isIbg ? 1 : 0);
            value.put("team_group", isTeamGroup ? 1 : 0);
            // An empty or null name is stored as "" under both display_name and name.
            String groupName = TextUtils.isEmpty(name) ? "" : name;
            value.put("display_name", groupName);
            value.put("name", groupName);
            value.put("topic", topic);
            value.put("is_deleted", isDeleted ? 1 : 0);
        } catch (NumberFormatException e) {
            CrashReporter.logException(e);
        }
        return value;
    }

    @Exclude
    public ArrayList<ContentValues> getMemberInfoContentValues() {

        ArrayList<ContentValues> contentValuesList = new ArrayList<>();
        if (groupMembers == null) {
            return contentValuesList;
        }
        for (GroupV2.GroupMembers member : groupMembers) {
            if (member != null) {
                ContentValues memberInfoContentValue = member.getInfoContentValue();
                if (memberInfoContentValue != null) {
                    contentValuesList.add(memberInfoContentValue);
                }
            }
        }

        return contentValuesList;
    }

    @Exclude
    public ArrayList<ContentValues> getGroupMemberContentValues() {
        ArrayList<ContentValues> contentValuesList = new ArrayList<>();
        if (groupMembers == null) {
            return contentValuesList;
        }
        for (GroupV2.GroupMembers member : groupMembers) {
            if (member != null) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("user_id", Integer.parseInt(member.userId));
                    contentValues.put("group_id", Integer.parseInt(grpId));
                    contentValues.put("is_deleted", 0);
                    contentValues.put("has_exited", 0);
                    contentValuesList.add(contentValues);
                } catch (NumberFormatException e) {
                    CrashReporter.logException(e);
                }
            }
        }

        return contentValuesList;
    }

    public boolean hasExited() {
        return hasExited;
    }

    public boolean isIbgGroup() {
        return isIbg;
    }

    public boolean isTeamGroup() {
        return isTeamGroup;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * One member entry of the group JSON. utype is initialised to "user", and getInfoContentValue
     * applies the same fallback when the type is empty.
     */
    public class GroupMembers implements Serializable {
        @SerializedName("user_id")
        String userId;
        @SerializedName("user__username")
        String username;
        @SerializedName("name")
        String name;
        @SerializedName("is_deleted")
        private boolean isDeleted = false;

        @SerializedName("utype")
        String userType = "user";

        @SerializedName("profile_pic_url")
        String profilePicUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProfilePicUrl() {
            return profilePicUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserType() {
            return userType;
        }

        public String getUsername() {
            return username;
        }

        @Exclude
        public ContentValues getInfoContentValue() {
            ContentValues value = null;
            try {
                value = new ContentValues();
                value.put("name", TextUtils.isEmpty(name) ? "" : name);
                value.put("profile_pic", profilePicUrl);
                value.put("user_name", username);
                value.put("user_id", Integer.parseInt(userId));
                value.put("user_type", TextUtils.isEmpty(userType) ? "user" : userType);
                value.put("is_deleted", isDeleted ? 1 : 0);
            } catch (Exception e) {
                CrashReporter.logException(e);
                value = null;
            }
            return value;
        }
    }

    public int getModeratorId() {
        return moderatorId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
