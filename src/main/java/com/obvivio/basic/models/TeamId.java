/*
 * Wraps one int team id in a field named team_id, set once by the constructor.
 */
package com.obvivio.basic.models;

public class TeamId {

    int team_id;

    public TeamId(int teamId) {
        team_id = teamId;
    }
}
