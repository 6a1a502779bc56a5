/*
 * Identifies a group inside a challenge and converts between the two ids and a single
 * "challengeId/groupId" string.
 */
package com.obvivio.basic.models;

import java.io.Serializable;

public class Group implements Serializable {

    String challengeId;
    String groupId;
    boolean autoStop = false;

    /**
     * rawVal must contain a slash. For example, "12/345" gives challenge "12" and group "345".
     * autoStop stays false on this path.
     */
    public Group(String rawVal) {
        this.challengeId = rawVal.split("/")[0];
        this.groupId = rawVal.split("/")[1];
    }

    public Group(String challengeId, String groupId, boolean autoStop) {
        this.challengeId = challengeId;
        this.groupId = groupId;
        this.autoStop = autoStop;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Throws NumberFormatException when the group id is not a decimal integer.
     */
    public int getGroupIdInt() {
        return Integer.parseInt(groupId);
    }

    public String getStr() {
        return challengeId + "/" + groupId;
    }


    public boolean isAutoStop() {
        return autoStop;
    }
}
