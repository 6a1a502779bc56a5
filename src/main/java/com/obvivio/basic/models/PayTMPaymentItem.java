/*
 * Holds the details of one payment and turns them into a JSONObject. The nested Builder fills a
 * single item, and the getters replace null with an empty string so the JSON never carries null
 * values. The PaymentType enum supplies the numeric payment_type, which is NEW_PLAN by default.
 */
package com.obvivio.basic.models;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity class to hold details of payment item
 */
public class PayTMPaymentItem {
    String amount;
    String phoneNum;
    String planName;
    String referralCode;
    String couponCode;
    PaymentType paymentType = PaymentType.NEW_PLAN;

    /**
     * Returns "" when the field is unset; the other getters follow the same rule.
     */
    public String getPhoneNumber() {
        return phoneNum  != null? phoneNum: "";
    }

    public String getPlanName() {
        return planName != null? planName: "";
    }

    public String getAmount() {
        return amount != null? amount: "";
    }

    public String getReferralCode() { return referralCode != null? referralCode: ""; }

    public String getCouponCode() { return couponCode != null? couponCode: ""; }

    /**
     * Always adds amount, phone_no, plan_name, device_platform and payment_type, and adds exactly
     * one of coupon_code or referral_code.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("amount", getAmount());
        jsonObject.put("phone_no", getPhoneNumber());
        jsonObject.put("plan_name", getPlanName());
        // A coupon of "  " trims to empty, so referral_code is sent instead, as "" if no referral
        // code was set.
        if (getCouponCode() != null && !getCouponCode().trim().isEmpty()) {
            jsonObject.put("coupon_code", getCouponCode());
        } else {
            jsonObject.put("referral_code", getReferralCode());
        }
        jsonObject.put("device_platform", "android");
        // For example, UPGRADE sends 2.
        jsonObject.put("payment_type", paymentType.getServerValue());
        return jsonObject;
    }

    /**
     * Lists every declared field with its value, including paymentType, one per line.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        Class<?> thisClass = getClass();
        Field[] fields = thisClass.getDeclaredFields();
        String fieldName = null;
        for (Field field : fields) {
            field.setAccessible(true);
            fieldName = field.getName();
            Object fieldValue = null;
            try {
                fieldValue = field.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            stringBuilder.append(String.format(" %s:%s%n", fieldName, fieldValue));
        }
        return stringBuilder.toString();
    }

    /**
     * Each constant carries the integer written as payment_type.
     */
    public enum PaymentType {
        NEW_PLAN(1),
        UPGRADE(2),
        CUSTOM_PAYMENT(3),
        RENEWAL(4);

        private int serverValue;

        PaymentType(int serverValue) {
            this.serverValue = serverValue;
        }

        final int getServerValue() {
            return serverValue;
        }
    }

    /**
     * Every with call writes into the one item created with the builder, and build returns that
     * same object, so calls made after build still change it.
     */
    public static class Builder {
        PayTMPaymentItem item = new PayTMPaymentItem();

        public Builder withPhoneNumber(String phoneNumber) {
            item.phoneNum = phoneNumber;
            return this;
        }

        public Builder withPlanName(String planName) {
            item.planName = planName;
            return this;
        }

        public Builder withAmount(String amount) {
            item.amount = amount;
            return this;
        }

        public Builder withReferralCode(String referralCode) {
            item.referralCode = referralCode;
            return this;
        }

        public Builder withCouponCode(String couponCode) {
            item.couponCode = couponCode;
            return this;
        }

        public Builder withPaymentType(PaymentType paymentType) {
            item.paymentType = paymentType;
            return this;
        }

        public PayTMPaymentItem build() {
            return item;
        }
    }
}
