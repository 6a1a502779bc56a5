/*
 * Wraps the server's plan list and answers questions about it. It reports whether each plan kind
 * is accessible or blocked, and gives each kind's amount, id, SKU or full record. It also finds
 * the cheapest positive price, the currency symbol and the SKUs that can be bought through store
 * billing. Each lookup scans the list in order and stops at the first plan of the matching kind,
 * so later plans of the same kind are ignored. Some methods check plans for null first, while the
 * amount, id, SKU and info getters iterate plans directly and need it non-null.
 */
package com.obvivio.basic.rest.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MicroPlansResponse {

    /**
     * Starting value for the minimum search; if it is still there after the loop, no plan had a
     * positive amount.
     */
    private static final int MAX_VALUE = 100000;

    /**
     * Private codes passed to hasAccessToPlan and isPlanDisabled to choose which name check
     * applies.
     */
    private final int PLAN_TYPE_OTQ = 0;
    private final int PLAN_TYPE_OTC = 1;
    private final int PLAN_TYPE_OTM = 2;


    @SerializedName("plans")
    List<MicroPlan> plans;

    /**
     * Returns the eligibility of the first plan of the requested kind; returns false when the list
     * is missing or holds no plan of that kind.
     */
    private boolean hasAccessToPlan(int planType) {

        if (plans == null) return false;

        for (MicroPlan plan: plans) {

            if (planType == PLAN_TYPE_OTQ && plan.isOTQ()) {
                return plan.isEligible();
            }

            if (planType == PLAN_TYPE_OTM && plan.isOTM()) {
                return plan.isEligible();
            }

            if (planType == PLAN_TYPE_OTC && plan.isOTC()) {
                return plan.isEligible();
            }

        }

        return false;

    }

    /**
     * Mirrors hasAccessToPlan using isBlocked, so a missing list or a missing plan kind reports
     * "not disabled"; an absent plan is therefore neither accessible nor blocked.
     */
    private boolean isPlanDisabled(int planType) {

        if (plans == null) return false;

        for (MicroPlan plan: plans) {

            if (planType == PLAN_TYPE_OTQ && plan.isOTQ()) {
                return plan.isBlocked();
            }

            if (planType == PLAN_TYPE_OTM && plan.isOTM()) {
                return plan.isBlocked();
            }

            if (planType == PLAN_TYPE_OTC && plan.isOTC()) {
                return plan.isBlocked();
            }

        }

        return false;

    }

    /**
     * Takes the symbol only from the first plan's currency info; if any link in that chain is
     * missing, it falls back to the fixed symbol below.
     */
    public String getCurrencySymbol() {
        if (plans != null && plans.size() > 0 && plans.get(0) != null && plans.get(0).getCurrencyInfo() != null && plans.get(0).getCurrencyInfo().getSymbol() != null) {
            return plans.get(0).getCurrencyInfo().getSymbol();
        }
        return "\u20b9";
    }

    /**
     * Ignores zero and negative amounts; for example, amounts 0, 49 and 99 give 49, and all-zero
     * amounts leave MAX_VALUE in place and so return -1.
     */
    public float getMinimumMicroPaymentAmount() {
        float minimumAmount = MAX_VALUE;
        for (MicroPlan plan: plans) {
            float amount = plan.getAmount();
            if (amount > 0) minimumAmount = Math.min(minimumAmount, amount);
        }

        if (minimumAmount == MAX_VALUE) minimumAmount = -1;
        return minimumAmount;
    }

    /**
     * Returns the first OTC plan's amount, or 0 when there is no OTC plan.
     */
    public float getOTCAmount() {
        for (MicroPlan plan: plans) {
            if (plan.isOTC()) return plan.getAmount();
        }

        return 0;
    }

    @Nullable
    public MicroPlan getOTCInfo() {
        for (MicroPlan plan: plans) {

            if (plan.isOTC()) {
                return plan;
            }

        }

        return null;
    }

    /**
     * Returns -1 when there is no OTC plan.
     */
    public int getOTCPlanId() {
        for (MicroPlan plan: plans) {
            if (plan.isOTC()) return plan.getPlan_id();
        }

        return -1;
    }

    /**
     * Returns an empty string, not null, when there is no OTC plan.
     */
    public String getOTCPlaySku() {
        for (MicroPlan plan: plans) {
            if (plan.isOTC()) return plan.playSku;
        }

        return "";
    }

    public float getOTMAmount() {
        for (MicroPlan plan: plans) {
            if (plan.isOTM()) return plan.getAmount();
        }

        return 0;
    }

    @Nullable
    public MicroPlan getOTMInfo() {
        for (MicroPlan plan: plans) {

            if (plan.isOTM()) {
                return plan;
            }

        }

        return null;
    }

    public int getOTMPlanId() {
        for (MicroPlan plan: plans) {
            if (plan.isOTM()) return plan.getPlan_id();
        }

        return -1;
    }

    public String getOTMPlaySku() {
        for (MicroPlan plan: plans) {
            if (plan.isOTM()) return plan.playSku;
        }

        return "";
    }

    public int getOTQPlanId() {
        for (MicroPlan plan: plans) {
            if (plan.isOTQ()) return plan.getPlan_id();
        }
        return -1;
    }

    public List<MicroPlan> getPlans() {
        return plans;
    }

    /**
     * Adds the SKU only for plans that are both eligible and store-billable; returns an empty
     * list, never null, when plans is missing or empty.
     */
    public List<String> getPlaySkus() {
        List<String> skus = new ArrayList<>(0);

        if (plans == null || plans.size() <= 0) return skus;

        for (MicroPlan plan: plans) {
            if (plan.isEligible() && plan.isPlayBillingEnabled()) {
                skus.add(plan.playSku);
            }
        }

        return skus;
    }

    public boolean hasAccessToOTC() {
        return hasAccessToPlan(PLAN_TYPE_OTC);
    }

    public boolean hasAccessToOTM() {
        return hasAccessToPlan(PLAN_TYPE_OTM);
    }

    public boolean hasAccessToOTQ() {
        return hasAccessToPlan(PLAN_TYPE_OTQ);
    }

    /**
     * True as soon as any plan of any kind is eligible.
     */
    public boolean isEligibleForMicroPlans() {
        if (plans != null && plans.size() > 0) {
            for (MicroPlan plan: plans) {
                if (plan.isEligible()) return true;
            }
        }

        return false;
    }

    public boolean isOTCBlocked() {
        return isPlanDisabled(PLAN_TYPE_OTC);
    }

    public boolean isOTMBlocked() {
        return isPlanDisabled(PLAN_TYPE_OTM);
    }

    /**
     * Looks only at the first OTC plan's SKU; returns false when the list is missing or has no OTC
     * plan.
     */
    public boolean isOtcPlayBillingEnabled() {
        if (plans == null) return false;
        for (MicroPlan plan: plans) {
            if (plan.isOTC()) return plan.isPlayBillingEnabled();
        }
        return false;
    }

    public boolean isOtmPlayBillingEnabled() {
        if (plans == null) return false;
        for (MicroPlan plan: plans) {
            if (plan.isOTM()) return plan.isPlayBillingEnabled();
        }
        return false;
    }

    /**
     * True if any plan has a SKU, whether eligible or not; unlike getPlaySkus, it does not check
     * status.
     */
    public boolean isPlayBillingEnabled() {
        if (plans == null) return false;
        for (MicroPlan plan: plans) {
            if (plan.isPlayBillingEnabled()) return true;
        }
        return false;
    }

}
