package com.obvivio.basic.models.challenge_leaderboard;

import androidx.annotation.Nullable;

import ed.c;

/**
 * Model will hold data coming from the server having details of all the challenges and associated information.
 *
 */
public class ChallengesResponse
{
    @c("activity_types")
    private ActivityType[] activityTypes;

    @c("default_challenge_closure_datetime")
    private String challengeEndCountDownStartTime;

    /**
     * Primitive ints read 0 when the key is absent, so 0 cannot be told apart from a missing
     * value.
     */
    @c("default_challenge_id")
    private int defaultChallengeId;

    @c("default_challenge_kickoff_time")
    private String challengeKickOffTime;

    @c("default_challenge_end_datetime")
    private String challengeEndTime;

    @c("challenges")
    private Challenge[] challenges;

    @c("default_leaderboard_start_date")
    private String defaultLeaderboardStartDate;

    @c("default_challenge_name")
    private String defaultChallengeName;

    @c("team_max_members")
    private int teamMaxMembers;

    @c("time_windows")
    private TimeWindow[] timeWindows;

    @c("faq_url")
    private String challengeFaqUrl;

    public ActivityType[] getActivityTypes()
    {
        return activityTypes;
    }

    public String getChallengeEndCountDownStartTime()
    {
        return challengeEndCountDownStartTime;
    }

    public String getChallengeEndTime()
    {
        return challengeEndTime;
    }

    /**
     * Only this getter is marked nullable, yet every object field here is null when its key is
     * absent.
     */
    @Nullable
    public String getChallengeFaqUrl()
    {
        return challengeFaqUrl;
    }

    public String getChallengeKickOffTime()
    {
        return challengeKickOffTime;
    }

    public Challenge[] getChallenges()
    {
        return challenges;
    }

    public int getDefaultChallengeId()
    {
        return defaultChallengeId;
    }

    public String getDefaultChallengeName()
    {
        return defaultChallengeName;
    }

    public String getDefaultLeaderboardStartDate()
    {
        return defaultLeaderboardStartDate;
    }

    public int getTeamMaxMembers()
    {
        return teamMaxMembers;
    }

    public TimeWindow[] getTimeWindows()
    {
        return timeWindows;
    }
}
