/*
 * Request body for sign-up, built from credentials, device identifiers and a verification code.
 * Device model, OS, brand, request flags and app version are filled from the platform at
 * construction. Every field is annotated, so the JSON keys are fixed even if the Java names
 * change.
 */
package com.obvivio.basic.rest.models;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.base.utils.BaseUtils;

public class SignUpPostData {
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("otp_code")
    private String otpCode;
    @SerializedName("device_type")
    private String device_type;
    @SerializedName("device_id")
    private String device_id;
    @SerializedName("verification_code")
    private String verificationCode;

    /**
     * Also serialized, so the raw untrimmed model goes out beside device_model.
     */
    @SerializedName("model")
    private final String model = Build.MODEL;
    @SerializedName("device_model")
    private String device_model = (model.length() > 40) ? model.substring(0, 39) : model;
    @SerializedName("device_os")
    private String device_os = "android " + android.os.Build.VERSION.SDK_INT;
    @SerializedName("device_brand")
    private String device_brand = Build.MANUFACTURER;
    @SerializedName("require_api_key")
    private boolean require_api_key = true;
    @SerializedName("require_mm_pledge_count")
    private boolean require_mm_pledge_count = true;
    @SerializedName("client_type")
    private String client_type = "device";

    @SerializedName("vc")
    private int vc = BaseUtils.getAppVersion(ObvivioApp.getInstance());

    /**
     * Parameters are assigned by name, so the order of device_type and device_id here matters to
     * callers.
     */
    public SignUpPostData(String username, String password, String device_type, String device_id, String verificationCode) {
        super();
        this.username = username;
        this.password = password;
        this.device_type = device_type;
        this.device_id = device_id;
        this.verificationCode = verificationCode;
    }

    public void setOtpCode(String otpCode) { this.otpCode = otpCode; }
}
