/*
 * A plain holder for a team id, an email and an action string, set once in the constructor.
 */
package com.obvivio.basic.rest;

public class ResponseRequestInvitePostData {
    int team_id;
    String email;
    String action;

    public ResponseRequestInvitePostData(int team_id, String email, String action) {
        this.team_id = team_id;
        this.email = email;
        this.action = action;
    }
}
