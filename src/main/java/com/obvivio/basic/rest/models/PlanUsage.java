/*
 * Wraps a single diet plan usage count; @SerializedName maps the camelCase field to the JSON key
 * diet_plan_usage.
 */
package com.obvivio.basic.rest.models;

import com.google.gson.annotations.SerializedName;

public class PlanUsage {
    @SerializedName("diet_plan_usage")
    private int dietPlanUsage;

    public PlanUsage(int dietPlanUsage) {
        this.dietPlanUsage = dietPlanUsage;
    }

    public int getDietPlanUsage() {
        return dietPlanUsage;
    }
}
