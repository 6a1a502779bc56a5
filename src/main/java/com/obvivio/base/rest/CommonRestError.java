/*
 * Gson-mapped error body whose four string fields come from matching JSON keys; each getter
 * returns an empty string when its key was absent.
 */
package com.obvivio.base.rest;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CommonRestError {
    @SerializedName("message")
    String message;

    @SerializedName("errorCode")
    String errorCode;

    @SerializedName("errorMessage")
    String errorMessage;

    @SerializedName("errorTitle")
    String errorTitle;

    /**
     * Only getMessage carries NonNull, though all four getters replace null with an empty string.
     */
    @NonNull
    public String getMessage() {
        return message == null ? "" : message;
    }

    public String getErrorCode() {
        return errorCode == null ? "" : errorCode;
    }

    public String getErrorMessage() {
        return errorMessage == null ? "" : errorMessage;
    }

    public String getErrorTitle() {
        return errorTitle == null ? "" : errorTitle;
    }
}
