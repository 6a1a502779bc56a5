/*
 * Request body for creating a team, with a name and challenge id mapped to the JSON keys name and
 * challenge_id.
 */
package com.obvivio.basic.rest.models;

import com.google.gson.annotations.SerializedName;

public class TeamCreationPostData {
    @SerializedName("name")
    private String name;
    @SerializedName("challenge_id")
    private int challengeId;

    /**
     * A private no-argument constructor, so outside code must supply both values while reflective
     * libraries such as Gson can still instantiate the class.
     */
    private TeamCreationPostData() {
    }

    public TeamCreationPostData(String name, int challengeId) {
        this.name = name;
        this.challengeId = challengeId;
    }
}
