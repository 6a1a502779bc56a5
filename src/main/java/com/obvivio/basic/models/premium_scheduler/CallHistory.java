package com.obvivio.basic.models.premium_scheduler;

import com.google.gson.annotations.SerializedName;

/**
 Model class for a call with an expert: the booked slot and its start and end times
 */

@SuppressWarnings("unused")
public class CallHistory {

    @SerializedName("slot_id")
    int slotId;

    @SerializedName("start_time")
    String startTime;

    @SerializedName("end_time")
    String endTime;

    /**
     * No-arg constructor kept so Gson can instantiate the model.
     */
    public CallHistory() {
    }

    public int getSlotId() {
        return slotId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
