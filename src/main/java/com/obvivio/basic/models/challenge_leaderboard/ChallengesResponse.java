/*
 * Gson maps the server's challenge listing onto this class. @SerializedName links each JSON key to
 * a field whose Java name may differ; for example, default_challenge_closure_datetime maps to
 * challengeEndCountDownStartTime. The class bundles the challenge list with the activity types and
 * time windows, plus the default challenge settings. Getters return the deserialized values
 * directly, and a field missing from the JSON stays null, or 0 for the two int fields.
 */
package com.obvivio.basic.models.challenge_leaderboard;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Model will hold data coming from the server having details of all the challenges and associated information.
 *
 */
public class ChallengesResponse
{
    @SerializedName("activity_types")
    private ActivityType[] activityTypes;

    @SerializedName("default_challenge_closure_datetime")
    private String challengeEndCountDownStartTime;

    /**
     * Declared int while Challenge ids are long, so comparing the two widens this value.
     */
    @SerializedName("default_challenge_id")
    private int defaultChallengeId;

    @SerializedName("default_challenge_kickoff_time")
    private String challengeKickOffTime;

    @SerializedName("default_challenge_end_datetime")
    private String challengeEndTime;

    @SerializedName("challenges")
    private Challenge[] challenges;

    @SerializedName("default_leaderboard_start_date")
    private String defaultLeaderboardStartDate;

    @SerializedName("default_challenge_name")
    private String defaultChallengeName;

    @SerializedName("team_max_members")
    private int teamMaxMembers;

    @SerializedName("time_windows")
    private TimeWindow[] timeWindows;

    @SerializedName("faq_url")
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
     * Marked Nullable because faq_url can be absent from the response, which leaves this field
     * null.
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
