/*
 * Holds an error body mapped by Gson from the message, errorCode, errorMessage and errorTitle JSON
 * keys; each getter returns an empty string for a missing field, so callers never see null.
 */
package com.obvivio.base.rest;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

  @SerializedName("message")
  String message;

  @SerializedName("errorCode")
  String errorCode;

  @SerializedName("errorMessage")
  String errorMessage;

  @SerializedName("errorTitle")
  String errorTitle;

  public @NonNull String getMessage() {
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
