package com.obvivio.basic.plans;

import com.google.gson.annotations.SerializedName;

/** The body of a request to join the plan's challenge. */
public class JoinPlanRequest {

    @SerializedName("is_bg_passive")
    private final boolean isBgPassive;
    @SerializedName("phone_number")
    private final String phoneNumber;
    @SerializedName("from_plan")
    private final boolean fromPlan;
    @SerializedName("source")
    private final String source;

    public JoinPlanRequest(boolean isBgPassive, String phoneNumber, boolean fromPlan, String source) {
        this.isBgPassive = isBgPassive;
        this.phoneNumber = phoneNumber;
        this.fromPlan = fromPlan;
        this.source = source;
    }
}
