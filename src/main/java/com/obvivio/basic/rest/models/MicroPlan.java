/*
 * Describes one purchasable plan, with its name, status, amount, id, store SKU, display texts and
 * currency info, all filled by Gson from the annotated keys. The plan's kind comes from a
 * case-insensitive match of its name against OTC, OTM and OTQ. Its eligibility comes from a
 * case-insensitive match of its status against ELIGIBLE. MicroPlansResponse uses these checks to
 * pick plans out of its list.
 */
package com.obvivio.basic.rest.models;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.locale.CurrencyInfo;
import com.obvivio.basic.utils.ObvivioUtils;

public class MicroPlan {

    private final String STATUS_ELIGIBLE = "ELIGIBLE";
    private final String STATUS_NOT_ELIGIBLE = "NOT_ELIGIBLE";

    private final String STATUS_USED = "USED";
    private final String STATUS_ACTIVE = "ACTIVE";

    @SerializedName("plan_name") String plan_name;
    @SerializedName("status") String status;
    @SerializedName("amount") float amount;
    @SerializedName("age_based_targeting") boolean isAgeBasedTargeting;
    @SerializedName("plan_id") int plan_id;
    @SerializedName("google_pay_sku") String playSku;
    @SerializedName("plan_texts") PlanTexts planTexts;

    public float getAmount() {
        return amount;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    /**
     * Reads through planTexts, so plan_texts must be present in the response.
     */
    public String getPrimaryText() {
        return planTexts.primary_text;
    }

    public String getSecondryText() {
        return planTexts.secondary;
    }

    public String getStatus() {
        return status;
    }

    public boolean isAgeBasedTargeting() {
        return isAgeBasedTargeting;
    }

    /**
     * Any status other than ELIGIBLE, such as USED or ACTIVE, counts as blocked.
     */
    public boolean isBlocked() {
        return !isEligible();
    }

    /**
     * True for OTC or OTM plans, but not for OTQ plans.
     */
    public boolean isConsultationBasedPlan() {
        return isOTC() || isOTM();
    }

    /**
     * Requires a non-null status; because case is ignored, "eligible" also matches.
     */
    public boolean isEligible() {
        return status.equalsIgnoreCase(STATUS_ELIGIBLE);
    }

    public boolean isOTC() {
        return plan_name.equalsIgnoreCase("OTC");
    }
    
    public boolean isOTM() {
        return plan_name.equalsIgnoreCase("OTM");
    }

    public boolean isOTQ() {
        return plan_name.equalsIgnoreCase("OTQ");
    }
    
    public void setAgeBasedTargeting(boolean ageBasedTargeting) {
        isAgeBasedTargeting = ageBasedTargeting;
    }

    private class PlanTexts {
        @SerializedName("primary_text") String primary_text;
        @SerializedName("secondary") String secondary;
    }

    /**
     * Package-private: a plan counts as store-billable when ObvivioUtils.isEmpty reports its SKU
     * as non-empty.
     */
    boolean isPlayBillingEnabled() {
        return !ObvivioUtils.isEmpty(playSku);
    }

    @SerializedName("currency_info")
    private CurrencyInfo currencyInfo = null;

    public CurrencyInfo getCurrencyInfo() {
        return currencyInfo;
    }
}
