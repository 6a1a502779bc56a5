/*
 * Holds the winning leaderboard rows along with a snapshot describing the challenge period they
 * belong to; both parts can be replaced through setters.
 */
package com.obvivio.basic.models.challenge_leaderboard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderboardWinner {

    List<Leaderboard> winners;

    ChallengeInfo snapshot;

    public ChallengeInfo getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(ChallengeInfo snapshot) {
        this.snapshot = snapshot;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing LeaderboardWinner. Its
     * fields are package-private and have no getters, so code outside this package cannot read
     * them.
     */
    class ChallengeInfo{

        @SerializedName("id")
        String id;

        /**
         * The JSON key challenge carries the challenge identifier, kept here as a String.
         */
        @SerializedName("challenge")
        String challengeId;

        @SerializedName("start_date")
        String startDate;

        @SerializedName("end_date")
        String endDate;

        @SerializedName("created_at")
         String createdAt;

        @SerializedName("activity_type")
         String activityType;

        @SerializedName("is_complete")
         boolean isComplete;

        @SerializedName("is_deleted")
         boolean isDeleted;

        @SerializedName("week_no")
         int week_no;
    }

    public List<Leaderboard> getWinners() {
        return winners;
    }

    public void setWinners(List<Leaderboard> winners) {
        this.winners = winners;
    }

}
