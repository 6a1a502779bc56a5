/*
 * Data for booking a slot, mapped to the JSON keys slot_id, preferred_call_type and reason. All
 * values are fixed at construction, and reason may be null.
 */
package com.obvivio.basic.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class BookSlotDataWithoutSourceId {
    @SerializedName("slot_id")
    private int slotId;
    @SerializedName("preferred_call_type")
    private int callType;
    @SerializedName("reason")
    private String reason;

    public BookSlotDataWithoutSourceId(int slotId, int callType, @Nullable String reason) {
        this.slotId = slotId;
        this.callType = callType;
        this.reason = reason;
    }




}
