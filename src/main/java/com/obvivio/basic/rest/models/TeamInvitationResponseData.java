/*
 * Reply holding the action string for a team invitation response.
 */
package com.obvivio.basic.rest.models;

public class TeamInvitationResponseData {
    private String action;

    public String getAction() {
        return action;
    }
}
