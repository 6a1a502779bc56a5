package com.obvivio.basic.fragments;

import com.obvivio.basic.models.PremiumPlan;

/**
 * The host of the pricing screen's plan fragments (PlanListFragment, PlanSelectionFragment): told what the
 * user did with a plan.
 */
public interface PlanFragmentListener {

    /** A plan of the list was picked: the host shows the plan selection. */
    void onPlanSelected(PremiumPlan plan);

    /** The user chose to buy the plan. */
    void onPurchasePlan(PremiumPlan plan);

    /** The picked plan is sold out. */
    void onPlanOutOfStock(PremiumPlan plan);

    /** A premium user chose to upgrade to the plan. */
    void onUpgradePlan(PremiumPlan plan);
}
