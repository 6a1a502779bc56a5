/*
 * Wraps the leaderboard rows together with a flag that says whether calories burnt are enabled.
 */
package com.obvivio.basic.models.challenge_leaderboard;

import com.google.gson.annotations.SerializedName;

public class LeaderboardData
{
    private Leaderboard[] leaderboard;

    /**
     * Initialised to false, so a response without cal_burnt_enabled reads as disabled.
     */
    @SerializedName("cal_burnt_enabled")
    private boolean calBurntEnabled = false;

    public Leaderboard[] getLeaderboard()
    {
        return leaderboard;
    }

    public boolean isCalBurntEnabled()
    {
        return calBurntEnabled;
    }

    public void setLeaderboard(Leaderboard[] leaderboard)
    {
        this.leaderboard = leaderboard;
    }

}
