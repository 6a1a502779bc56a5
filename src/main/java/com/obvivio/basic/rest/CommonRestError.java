/*
 * Error body mapped by Gson from four JSON keys. Each getter returns an empty string instead of
 * null when its key was absent, so callers need no null checks.
 */
package com.obvivio.basic.rest;

import com.google.gson.annotations.SerializedName;

public class CommonRestError {
    @SerializedName("errorCode")
    String errorCode;

    @SerializedName("errorMessage")
    String errorMessage;

    @SerializedName("message")
    String message;

    @SerializedName("errorTitle")
    String errorTitle;

    public String getErrorCode() {
        return errorCode == null ? "" : errorCode;
    }

    public String getErrorMessage() {
        return errorMessage == null ? "" : errorMessage;
    }

    /**
     * Unlike getErrorMessage, this reads the "message" key, not "errorMessage".
     */
    public String getErrMessage() {
        return message == null ? "" : message;
    }

    public String getErrorTitle() {
        return errorTitle == null ? "" : errorTitle;
    }

}
