package com.obvivio.basic.plans.event;

import androidx.annotation.Nullable;

import com.obvivio.base.events.BaseEvent;
import com.obvivio.basic.plans.model.PlansV3EachPlan;

/**
 * Posted when the details of one plan have been fetched; the plan is null when the fetch failed.
 */
public class PlanDetailsEvent extends BaseEvent {

    @Nullable
    private final PlansV3EachPlan plan;

    public PlanDetailsEvent(@Nullable PlansV3EachPlan plan) {
        this.plan = plan;
    }

    @Nullable
    public PlansV3EachPlan getPlan() {
        return plan;
    }
}
