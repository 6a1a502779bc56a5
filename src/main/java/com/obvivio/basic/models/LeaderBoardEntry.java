/*
 * Holds one leaderboard row (user and team ids, nickname, display name, points, current and
 * previous rank, profile picture URL) and carries it between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and readFromParcel reads them back in that
 * same order. The Parcel constructor, which CREATOR calls, hands straight to readFromParcel. The
 * eight-argument constructor fills every field through the setters.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for one instance of a user in leaderboard
 */
public class LeaderBoardEntry implements Parcelable {
    private int userId, teamId;

    public int getUserId() {
        return userId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    private String nickname;
    private String displayName;

    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickname) {
        this.nickname = nickname;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public int getPrevRank() {
        return prevRank;
    }

    public void setPrevRank(int prevRank) {
        this.prevRank = prevRank;
    }

    private int points;
    private int rank;
    private String profilePicUrl;
    private int prevRank;

    /**
     * Android rebuilds entries through this field: createFromParcel passes the Parcel to the
     * Parcel constructor, and newArray returns an array of the requested size with every slot
     * null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public LeaderBoardEntry createFromParcel(Parcel source) {
            return new LeaderBoardEntry(source);
        }

        @Override
        public LeaderBoardEntry[] newArray(int size) {
            return new LeaderBoardEntry[size];
        }
    };

    public LeaderBoardEntry() {
    }

    @Override
    public String toString() {
        // Points and rank are ints formatted with %s, so they print the same as with %d; no Locale
        // is given, so the device default applies.
        return String.format("Leaderboard entry: Username: %s displayname: %s points: %s rank: %s" +
                        " profile pic url: %s prev-rank: %d",
                nickname, displayName, points, rank, profilePicUrl, prevRank);
    }

    public LeaderBoardEntry(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * The argument order here (displayName before nickName) differs from the parcel order
     * (nickname first), so callers must match this signature and not the field layout.
     */
    public LeaderBoardEntry(String displayName, String nickName, String img,
                            int rank, int points, int prevRank, int userId, int teamId) {
        setRank(rank);
        setPoints(points);
        setDisplayName(displayName);
        setNickName(nickName);
        setProfilePicUrl(img);
        setPrevRank(prevRank);
        setUserId(userId);
        setTeamId(teamId);
    }

    /**
     * The reads must mirror writeToParcel exactly: three strings and five ints in a fixed
     * sequence. Swapping two reads of the same type, such as points and rank, raises no error and
     * silently exchanges the values, so that points 120 with rank 3 comes back as points 3 with
     * rank 120.
     */
    private void readFromParcel(Parcel parcel) {
        nickname = parcel.readString();
        displayName = parcel.readString();
        points = parcel.readInt();
        rank = parcel.readInt();
        profilePicUrl = parcel.readString();
        prevRank = parcel.readInt();
        userId = parcel.readInt();
        teamId = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any field added or reordered here must be changed in readFromParcel in the same
        // position.
        parcel.writeString(nickname);
        parcel.writeString(displayName);
        parcel.writeInt(points);
        parcel.writeInt(rank);
        parcel.writeString(profilePicUrl);
        parcel.writeInt(prevRank);
        parcel.writeInt(userId);
        parcel.writeInt(teamId);
    }

}
