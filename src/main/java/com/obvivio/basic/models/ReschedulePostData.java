/*
 * A request body of two ints that Gson writes as source_id and preferred_call_type. There are no
 * getters, so only serialisation reads them.
 */
package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;

public class ReschedulePostData {

    @SerializedName("source_id")
    private int sourceId;
    @SerializedName("preferred_call_type")
    private int callType;

    public ReschedulePostData(int sourceid, int type) {
        this.sourceId = sourceid;
        this.callType = type;
    }
}
