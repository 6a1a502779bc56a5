/*
 * Parsed reply to a login call, mapping JSON keys to fields through SerializedName. It exposes the
 * API key, install id, verification flag, access token, next step and UI options through read-only
 * getters, with setters only for the exit text and token.
 */
package com.obvivio.basic.rest.models;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

public class LoginResponse {

    /**
     * Kept as a raw JsonObject, so callers read profile keys themselves without a typed model.
     */
    @SerializedName("profile")
    private JsonObject profile;
    @SerializedName("apikey")
    private String apikey;
    @SerializedName("install_id")
    private String installId;
    /**
     * A primitive, so an absent key leaves it at 0 rather than null.
     */
    @SerializedName("last_apk_version")
    private int lastApkVersion;
    @SerializedName("is_verified")
    private boolean isVerified;
    @SerializedName("firebase_access_token")
    private String firebaseAccessToken;
    @SerializedName("next")
    private String next;

    @SerializedName("exit_confirmation")
    private String exitConfirmation;

    @SerializedName("show_ibg_option")
    private boolean showIbgOption;

    public JsonObject getProfile() {
        return profile;
    }

    public String getNext() {
        return next;
    }

    /**
     * Reads the show_ibg_option key; absent means false.
     */
    public boolean canShowIbgOption() {
        return showIbgOption;
    }

    public String getExitConfirmation() {
        return exitConfirmation;
    }

    public void setExitConfirmation(String exitConfirmation) {
        this.exitConfirmation = exitConfirmation;
    }

    public String getFirebaseAccessToken() {
        return firebaseAccessToken;
    }

    public void setFirebaseAccessToken(String firebaseAccessToken) {
        this.firebaseAccessToken = firebaseAccessToken;
    }

    /**
     * Named after the JSON key rather than in getter style; an absent key gives false.
     */
    public boolean is_verified() {
        return isVerified;
    }

    public String getApikey() {
        return apikey;
    }

    public String getInstallId() {
        return installId;
    }

    public int getLastApkVersion() {
        return lastApkVersion;
    }
}
