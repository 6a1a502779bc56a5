/*
 * Holds one plan purchase's choices and turns them into a PlanPurchaseRequest for the server.
 * Fields are filled through the nested Builder. Its create() returns the same instance it has been
 * changing, so builder calls made after create() still change that object. getBody() then reads
 * the fields, mostly through getters that turn null strings into empty ones. It adds the caller's
 * tag, auto-renew and phone-verification flags, plus the state name taken from the app-wide
 * profile.
 */
package com.obvivio.basic.models;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PaymentUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import payment.PlanOptions2;
import payment.PlanPurchaseRequest;

public class PaymentItem implements Serializable {

    public static final String KEY_AMOUNT = "amount";

    private String amount;
    private String phoneNum;
    private String planName;
    private int planId;
    private int months;
    private String referralCode;
    private String couponCode;
    private String buddyEmail;
    /**
     * Starts at 0, so a request built without setWalletCredits sends zero credits.
     */
    private int walletCredits = 0;
    private ArrayList<String> selectedExperts;

    /**
     * Defaults to NEW_PLAN, so getBody sends server value 1 unless the builder sets another type.
     * getBody needs this to be non-null, because toServerValue dereferences it.
     */
    private PaymentType paymentType = PaymentType.NEW_PLAN;

    private List<String> activityTrackers;
    private List<String> weightScales;
    private String[] extraUsers;
    private String gateways;

    /**
     * Plan id and months are always set. Trackers, scales and extra users are copied only when
     * sendPlanDetails is true, and the buddy email only when it is also non-null. With false, the
     * options carry just id and months.
     */
    private PlanOptions2 getPlanOptions(boolean sendPlanDetails) {
        PlanOptions2 options = new PlanOptions2();
        options.setPlanId(planId);
        options.setMonths(months);
        if (sendPlanDetails) {
            options.setActivityTrackers(activityTrackers);
            options.setWeightScales(weightScales);
            options.setExtraUser(extraUsers);
            if (buddyEmail != null) {
                options.setBuddyEmail(buddyEmail);
            }
        }
        return options;
    }

    /**
     * Maps a null amount to "", so the request never carries a null amount.
     */
    public String getAmount() {
        return amount != null ? amount : "";
    }

    /**
     * Builds a new request on every call from the current field values. The string fields come
     * through the null-safe getters, so they arrive as "" rather than null.
     */
    public PlanPurchaseRequest getBody(boolean sendPlanDetails, String tag, boolean isAutoRenew,
                                       final boolean checkPhoneNumberVerified) {
        PlanPurchaseRequest body = new PlanPurchaseRequest();

        body.setPlanOptions(getPlanOptions(sendPlanDetails));
        body.setAmount(getAmount());

        body.setPhoneNo(getPhoneNum());
        body.setPlanName(getPlanName());
        body.setTag(tag);

        body.setWalletCredits(getWalletCredits());

        // Only one of the two codes is sent. A non-empty coupon code wins and the referral code is
        // left unset. For example, coupon null and referral "R1" sends only referral "R1", while
        // coupon "C1" and referral "R1" sends only coupon "C1".
        if (!ObvivioUtils.isEmpty(getCouponCode())) {
            body.setCouponCode(getCouponCode());
        } else {
            body.setReferralCode(getReferralCode());
        }

        body.setDevicePlatform("android");
        // Sends the enum's integer form, for example UPGRADE becomes 2 and RENEWAL becomes 4.
        body.setPaymentType(PaymentType.toServerValue(paymentType));
        body.setSelectedExperts(selectedExperts);
        body.setRecurring(isAutoRenew);
        body.setPhoneNumberVerificationRequired(checkPhoneNumberVerified);

        // Reads from the app singleton's profile, so getBody needs ObvivioApp and its profile to
        // be available. A missing state name is sent as "".
        String state = ObvivioApp.getInstance().getProfile().getStateName();
        if (state == null) {
            state = "";
        }
        body.setState(state);

        body.setGateways(gateways);
        // The subscription-eligibility override is derived from the same auto-renew flag passed to
        // setRecurring.
        body.setIgnoreUserSubscriptionEligibility(PaymentUtils.shouldIgnoreSubscriptionUserEligibility(isAutoRenew));

        return body;
    }

    public String getCouponCode() {
        return couponCode != null ? couponCode : "";
    }

    public int getMonths() {
        return months;
    }

    public String getPhoneNum() {
        return phoneNum != null ? phoneNum : "";
    }

    public int getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName != null ? planName : "";
    }

    public String getReferralCode() {
        return referralCode != null ? referralCode : "";
    }

    public int getWalletCredits() {
        return walletCredits;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Class clazz = this.getClass();
        for (Field f : clazz.getDeclaredFields()) {
            f.setAccessible(true);
            String name = f.getName();
            Object value = null;
            try {
                value = f.get(this);
            } catch (IllegalAccessException e) {
                AppLogger.logStackTrace(e);
            }
            sb.append(String.format(" %s:%s%n", name, value));
        }

        return sb.toString();
    }

    /**
     * Each constant carries the integer the server expects. The getter is private, so outside the
     * enum the value is reached only through the package-level toServerValue.
     */
    public enum PaymentType {
        NEW_PLAN(1), UPGRADE(2), CUSTOM_PAYMENT(3), RENEWAL(4);

        private int serverValue;

        PaymentType(int serverValue) {
            this.serverValue = serverValue;
        }

        private int getServerValue() {
            return serverValue;
        }

        static int toServerValue(PaymentType type) {
            return type.getServerValue();
        }
    }

    /**
     * Wraps one PaymentItem created in the constructor. Each setter writes a field directly and
     * returns this for chaining. Lists and arrays are stored by reference, so later changes to
     * them by the caller show up in the item.
     */
    public static class Builder {
        PaymentItem instance;

        public Builder() {
            instance = new PaymentItem();
        }

        public PaymentItem create() {
            return instance;
        }

        public Builder setAmount(String amount) {
            instance.amount = amount;
            return this;
        }

        public Builder setBuddyEmail(String buddyEmail) {
            instance.buddyEmail = buddyEmail;
            return this;
        }

        public Builder setCouponCode(String couponCode) {
            instance.couponCode = couponCode;
            return this;
        }

        public Builder setGateways(String selectedGateway) {
            instance.gateways = selectedGateway;
            return this;
        }

        public Builder setPaymentType(PaymentType type) {
            instance.paymentType = type;
            return this;
        }

        public Builder setPhoneNum(String phoneNum) {
            instance.phoneNum = phoneNum;
            return this;
        }

        /**
         * Sets the five plan-detail fields in one call. getPlanOptions always sends months and
         * planId, but sends the other three only when plan details are requested.
         */
        public Builder setPlanInfo(List<String> activityTrackers, List<String> weightScales,
                                   String[] extraUsers, int months, int planId) {
            instance.activityTrackers = activityTrackers;
            instance.weightScales = weightScales;
            instance.extraUsers = extraUsers;
            instance.months = months;
            instance.planId = planId;
            return this;
        }

        public Builder setPlanName(String planOptionName) {
            instance.planName = planOptionName;
            return this;
        }

        public Builder setReferralCode(String referralCode) {
            instance.referralCode = referralCode;
            return this;
        }

        public Builder setSelectedExperts(ArrayList<String> selectedExperts) {
            instance.selectedExperts = selectedExperts;
            return this;
        }

        public Builder setWalletCredits(int walletCredits) {
            instance.walletCredits = walletCredits;
            return this;
        }
    }
}
