package com.obvivio.basic.models.challenge_leaderboard;

import ed.c;

import java.util.List;

/**
 * Winners list with a snapshot of the challenge they belong to.
 */
public class LeaderboardWinner {

    List<Leaderboard> winners;

    ChallengeInfo snapshot;

    public ChallengeInfo getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(ChallengeInfo snapshot) {
        this.snapshot = snapshot;
    }

    class ChallengeInfo{

        @c("id")
        String id;

        @c("challenge")
        String challengeId;

        @c("start_date")
        String startDate;

        @c("end_date")
        String endDate;

        @c("created_at")
         String createdAt;

        @c("activity_type")
         String activityType;

        @c("is_complete")
         boolean isComplete;

        @c("is_deleted")
         boolean isDeleted;

        @c("week_no")
         int week_no;
    }

    public List<Leaderboard> getWinners() {
        return winners;
    }

    public void setWinners(List<Leaderboard> winners) {
        this.winners = winners;
    }

}
