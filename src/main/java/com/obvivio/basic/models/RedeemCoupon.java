/*
 * Holds the outcome of redeeming a coupon as read by Gson: success and discount flags and two
 * redirection URLs. The nested RedeemCouponRequest carries the phone number, coupon code and a
 * phone-verification flag to send. Its fields have no SerializedName, so under Gson's default
 * naming their JSON keys are the field names themselves.
 */
package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;

public class RedeemCoupon {

    @SerializedName("success")
    private boolean success;
    @SerializedName("discount")
    private boolean discount;
    @SerializedName("redirection_url")
    private String redirectionUrl;
    @SerializedName("redirection_url_with_sku")
    private String redirectionUrlWithSku;

    /**
     * redirectionUrlWithSku is not set here and stays null until its setter or Gson fills it.
     */
    public RedeemCoupon(boolean success, boolean discount, String url) {
        this.success = success;
        this.discount = discount;
        this.redirectionUrl = url;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public String getRedirectionUrlWithSku() {
        return redirectionUrlWithSku;
    }

    public boolean isDiscount() {
        return discount;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }

    public void setRedirectionUrlWithSku(String redirectionUrlWithSku) {
        this.redirectionUrlWithSku = redirectionUrlWithSku;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Being static, it can be built without an outer RedeemCoupon instance.
     */
    public static class RedeemCouponRequest {
        String ph_no;
        String coupon_code;
        boolean check_phone_number_verified;

        /**
         * The parameter isPhoneNumVerificationRequired is stored in check_phone_number_verified,
         * which isPhoneVerificationRequired and setPhoneVerificationRequired read and write.
         */
        public RedeemCouponRequest(String ph_no, String coupon_code, boolean isPhoneNumVerificationRequired) {
            this.ph_no = ph_no;
            this.coupon_code = coupon_code;
            this.check_phone_number_verified = isPhoneNumVerificationRequired;
        }

        public String getCoupon_code() {
            return coupon_code;
        }

        public String getPh_no() {
            return ph_no;
        }

        public boolean isPhoneVerificationRequired(){
            return check_phone_number_verified;
        }

        public void setCoupon_code(String coupon_code) {
            this.coupon_code = coupon_code;
        }

        public void setPh_no(String ph_no) {
            this.ph_no = ph_no;
        }

        public void setPhoneVerificationRequired(boolean check_phone_number_verified) {
            this.check_phone_number_verified = check_phone_number_verified;
        }

    }
}
