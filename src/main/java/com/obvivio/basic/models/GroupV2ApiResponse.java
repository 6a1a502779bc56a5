package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The groups changed since a sync token, with the token to send on the next sync.
 */
public class GroupV2ApiResponse {

    @SerializedName("objects")
    private ArrayList<GroupV2> groups;

    @SerializedName("sync_token")
    private long syncToken;

    /** Null when the response has no groups. */
    public ArrayList<GroupV2> getGroups() {
        return groups;
    }

    public long getSyncToken() {
        return syncToken;
    }
}
