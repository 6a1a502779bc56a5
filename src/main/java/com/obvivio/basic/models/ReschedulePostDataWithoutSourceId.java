/*
 * Carries only preferred_call_type, the same key ReschedulePostData uses, for requests that send
 * no source_id.
 */
package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;

public class ReschedulePostDataWithoutSourceId {
    @SerializedName("preferred_call_type")private int callType;

    public ReschedulePostDataWithoutSourceId(int type){
        this.callType = type;
    }
}
