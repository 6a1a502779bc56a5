/*
 * Request body inviting an email address to a team; the team id is sent as a String under the key
 * team_id.
 */
package com.obvivio.basic.rest.models;

import com.google.gson.annotations.SerializedName;

public class TeamInvitePostData {

    @SerializedName("email")
    private String email;
    @SerializedName("team_id")
    private String teamId;

    public TeamInvitePostData(String email, String teamId) {
        this.email = email;
        this.teamId = teamId;
    }

    /**
     * Private, so callers must use the two-argument constructor while reflection can still create
     * instances.
     */
    private TeamInvitePostData() {
    }
}
