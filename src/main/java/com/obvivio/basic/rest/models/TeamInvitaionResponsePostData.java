/*
 * Request body answering a team invitation, holding the team id and the chosen action string set
 * once in the constructor.
 */
package com.obvivio.basic.rest.models;

public class TeamInvitaionResponsePostData {
    public TeamInvitaionResponsePostData(int team_id, String action) {
        this.team_id = team_id;
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public int getTeam_id() {
        return team_id;
    }

    private int team_id;
    private String action;
}
