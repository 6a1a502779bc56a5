/*
 * Request body for a login call, filled by the constructor with credentials and device
 * identifiers. Device details, the request flags and the app version code are set from the
 * platform when the object is built, so a maintainer only supplies the user-specific values.
 * Unannotated fields go out under their own snake_case names.
 */
package com.obvivio.basic.rest.models;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.base.utils.BaseUtils;

public class LoginPostData {
    private String username;
    private String password;
    private String otp_code;
    private String device_type;
    private String install_id;
    private String device_id;
    private final String model = Build.MODEL;
    /**
     * A model string longer than 40 characters keeps only its first 39, so 45 characters become
     * 39, while exactly 40 stays whole.
     */
    private String device_model = (model.length() > 40) ? model.substring(0, 39) : model;
    private String device_os = "android " + android.os.Build.VERSION.SDK_INT;
    private String device_brand = Build.MANUFACTURER;
    private boolean require_api_key = true;
    private boolean require_profile = true;
    private boolean require_mm_pledge_count = true;
    private String client_type = "device";

    /**
     * Read when the object is constructed, so ObvivioApp.getInstance() must already return the
     * running app.
     */
    @SerializedName("vc")
    private int vc = BaseUtils.getAppVersion(ObvivioApp.getInstance());

    public LoginPostData(String username, String password, String device_type, String install_id, String device_id) {
        super();
        this.username = username;
        this.password = password;
        this.device_type = device_type;
        this.install_id = install_id;
        this.device_id = device_id;
    }

    /**
     * otp_code stays null unless this is called before the body is sent.
     */
    public void setOtpCode(String otp_code) {
        this.otp_code = otp_code;
    }
}
