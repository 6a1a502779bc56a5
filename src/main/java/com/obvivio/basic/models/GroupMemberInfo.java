/*
 * Represents a group member that can also be inserted as an @-mention by the spyglass mentions
 * library. Members come from a database Cursor, from a Parcel, or from three static factories for
 * the pseudo-members admin, all coaches and all moderators, which use the reserved ids 0, -1 and
 * -2. getContentValue writes the same column keys that the Cursor constructor reads. equals,
 * hashCode and the suggestible id are all based on the name, so members with the same name count
 * as the same member.
 */
package com.obvivio.basic.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.linkedin.android.spyglass.mentions.Mentionable;

import java.io.Serializable;
import com.obvivio.basic.R;

public class GroupMemberInfo implements Serializable, Mentionable {

    /**
     * Used as the username of both the all-coaches and all-moderators pseudo-members; isCoach uses
     * it to exclude those two entries.
     */
    public static final String HME_COACH_USER_ID = "$ObviVioCoach$";
    public static final int ADMIN_USER_ID = 0;
    public static final int ALL_COACH_USER_ID = -1;
    public static final int ALL_MODERATOR_USER_ID = -2;

    public String userType;
    public String name;
    public String profilePicUrl;
    public int userId;
    public String username;
    public boolean isDeleted = false;

    private GroupMemberInfo(int userId, String name, String profilePicUrl, String userType, String username) {
        this.userType = userType;
        this.name = name;
        this.profilePicUrl = profilePicUrl;
        this.userId = userId;
        this.username = username;
    }

    /**
     * The display names come from string resources, so these factories need
     * ObvivioApp.getInstance() to return the running application.
     */
    public static GroupMemberInfo getAdminGroupInfo() {
        ObvivioApp app = ObvivioApp.getInstance();
        return new GroupMemberInfo(ADMIN_USER_ID, app.getString(R.string.admin_member_name),
                "https://media.example/static/img/logo.png", "staff", "$ObviVio$");
    }

    public static GroupMemberInfo getAllCoachGroupInfo() {
        ObvivioApp app = ObvivioApp.getInstance();
        return new GroupMemberInfo(ALL_COACH_USER_ID, app.getString(R.string.all_coaches_member_name),
                "https://media.example/static/img/logo.png", "coach", HME_COACH_USER_ID);
    }

    public static GroupMemberInfo getAllModeratorGroupInfo() {
        ObvivioApp app = ObvivioApp.getInstance();
        return new GroupMemberInfo(ALL_MODERATOR_USER_ID, app.getString(R.string.all_moderators_member_name),
                "https://media.example/static/img/logo.png", "coach", HME_COACH_USER_ID);
    }

    /**
     * Reads the current row using the column keys that getContentValue writes.
     */
    public GroupMemberInfo(Cursor cursor) {
        name = cursor.getString(cursor.getColumnIndex("name"));
        profilePicUrl = cursor.getString(cursor.getColumnIndex("profile_pic"));
        username = cursor.getString(cursor.getColumnIndex("user_name"));
        userId = cursor.getInt(cursor.getColumnIndex("user_id"));
        userType = cursor.getString(cursor.getColumnIndex("user_type"));
        isDeleted = cursor.getInt(cursor.getColumnIndex("is_deleted")) == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof GroupMemberInfo)) {
            return false;
        }

        GroupMemberInfo other = (GroupMemberInfo) o;
        // Compares names only, so two members with different ids but the same name are equal.
        // hashCode also uses only the name, which keeps the two consistent.
        return other.name.equals(name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    /**
     * Each field is written under the column name the Cursor constructor reads, and isDeleted is
     * stored as 1 or 0.
     */
    public ContentValues getContentValue() {
        ContentValues contentValues = null;
        try {
            contentValues = new ContentValues();
            contentValues.put("name", name);
            contentValues.put("profile_pic", profilePicUrl);
            contentValues.put("user_name", username);
            contentValues.put("user_id", userId);
            contentValues.put("user_type", userType);
            contentValues.put("is_deleted", isDeleted ? 1 : 0);

        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return contentValues;
    }

    @Override
    public MentionDeleteStyle getDeleteStyle() {
        return MentionDeleteStyle.PARTIAL_NAME_DELETE;
    }

    @Override
    public int getSuggestibleId() {
        // Members that share a name also share this id.
        return name.hashCode();
    }

    @Override
    public String getSuggestiblePrimaryText() {
        return name;
    }

    @NonNull
    @Override
    public String getTextForDisplayMode(MentionDisplayMode mode) {
        // Only FULL mode produces text, the name with a leading @ and a trailing space; for
        // example, "Ana" becomes "@Ana ". Every other mode renders as an empty string.
        switch (mode) {
            case FULL:
                return "@" + name + " ";
            default:
                return "";
        }
    }

    public boolean isCoach() {
        // True only when the user type is "coach" in any case and the username is not the reserved
        // coach pseudo-name. The all-coaches and all-moderators entries therefore return false.
        return "coach".equalsIgnoreCase(userType) && !HME_COACH_USER_ID.equalsIgnoreCase(username);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order of the Parcel constructor. isDeleted is not written, so a
        // member rebuilt from a Parcel has isDeleted false.
        dest.writeString(userType);
        dest.writeString(name);
        dest.writeString(profilePicUrl);
        dest.writeInt(userId);
        dest.writeString(username);
    }

    public static final Parcelable.Creator<GroupMemberInfo> CREATOR = new Parcelable.Creator<GroupMemberInfo>() {
        public GroupMemberInfo createFromParcel(Parcel in) {
            return new GroupMemberInfo(in);
        }

        public GroupMemberInfo[] newArray(int size) {
            return new GroupMemberInfo[size];
        }
    };

    /**
     * Recreates a member from a Parcel; invoked by createFromParcel of CREATOR.
     **/
    public GroupMemberInfo(Parcel in) {
        userType = in.readString();
        name = in.readString();
        profilePicUrl = in.readString();
        userId = in.readInt();
        username = in.readString();
    }
}
