package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.locale.UserLocaleData;

import java.io.Serializable;

/**
 * A user's public profile as the Me tab shows it: name, bio, location, points and the leaderboards
 * the user ranks on.
 */
public class MeTabProfile implements Serializable {

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("date_joined")
    private String dateJoined;

    @SerializedName("user_location")
    private UserLocaleData userLocation;

    @SerializedName("bio")
    private String bio;

    @SerializedName("profile_pic")
    private String profilePic;

    @SerializedName("points")
    private Points points;

    @SerializedName("leaderboard")
    private LeaderBoard[] leaderboard;

    public String getDisplayName() {
        return displayName;
    }

    public String getDateJoined() {
        return dateJoined;
    }

    public UserLocaleData getUserLocation() {
        return userLocation;
    }

    public String getBio() {
        return bio;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public Points getPoints() {
        return points;
    }

    public LeaderBoard[] getLeaderboard() {
        return leaderboard;
    }

    public static class Points implements Serializable {

        @SerializedName("points_total")
        private int pointsTotal;

        @SerializedName("streak")
        private int streak;

        public int getPointsTotal() {
            return pointsTotal;
        }

        public int getStreak() {
            return streak;
        }
    }

    /** The user's rank on one leaderboard (a challenge when challengeId is set). */
    public static class LeaderBoard implements Serializable {

        @SerializedName("challenge_id")
        private Integer challengeId;

        @SerializedName("name")
        private String name;

        @SerializedName("logo")
        private String logo;

        @SerializedName("rank")
        private int rank;

        public Integer getChallengeId() {
            return challengeId;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public int getRank() {
            return rank;
        }
    }
}
