/*
 * Represents a feed user, mapped from JSON by Gson through snake_case keys and by Firebase
 * Realtime Database through the camelCase @PropertyName keys on the public fields. The accessors
 * are marked @Exclude, so Firebase maps the fields directly and ignores the getters and setters.
 * Two users are equal when their userIds match. The profile picture getter turns one fixed default
 * URL into null.
 */
package com.obvivio.basic.feeds.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

@IgnoreExtraProperties
@Keep
public class User implements Parcelable {

    @SerializedName("profile_pic_url")
    @PropertyName("profilePicUrl")
    public String profilePicUrl;
    @SerializedName("name")
    @PropertyName("name")
    public String name;
    @SerializedName("user_id")
    @PropertyName("userId")
    public int userId;

    /**
     * Firebase needs a public no-argument constructor to build instances during deserialization.
     */
    public User() {

    }

    @Exclude
    public String getName() {
        return name;
    }

    @Exclude
    public String getProfilePicUrl() {
        // The comparison ignores case and is null-safe, so a null stored URL also returns null.
        // Callers see the default picture as "no picture".
        if ("https://www.cdn.example/static/img/default-patient-pic.jpg".equalsIgnoreCase(profilePicUrl)) {
            return null;
        }
        return profilePicUrl;
    }

    @Exclude
    public int getUserId() {
        return userId;
    }

    @Exclude
    public void setName(String name) {
        this.name = name;
    }

    @Exclude
    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    @Exclude
    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object obj) {
        // Only userId is compared, so two users with the same id but different names or pictures
        // count as equal.
        return obj instanceof User && ((User) obj).getUserId() == userId;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which stays consistent with equals.
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw field, not the getter's result, so the default URL survives the parcel. The
     * write order here must match the read order in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(profilePicUrl);
        parcel.writeInt(userId);
    }

    protected User(Parcel parcel) {
        this.name = parcel.readString();
        this.profilePicUrl = parcel.readString();
        this.userId = parcel.readInt();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel parcel) {
            return new User(parcel);
        }

        @Override
        public User[] newArray(int i) {
            return new User[i];
        }
    };
}
