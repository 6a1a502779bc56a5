/*
 * Holds one button of a notification as Gson reads it from JSON. Each field is bound to a
 * snake_case key, and the class offers getters only, with no setters or constructor, so values
 * arrive only through deserialization.
 */
package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationButton implements Serializable {

    /**
     * Gson leaves a field null when its key is absent from the JSON, so any getter here may return
     * null.
     */
    @SerializedName("action")
    private String action;

    @SerializedName("action_type")
    private String actionType;

    @SerializedName("callback_url")
    private String callbackUrl;

    @SerializedName("icon")
    private String icon;

    @SerializedName("icon_type")
    private String iconType;

    @SerializedName("message")
    private String message;

    @SerializedName("text")
    private String text;

    public String getAction() {
        return action;
    }

    public String getActionType() {
        return actionType;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconType() {
        return iconType;
    }

    public String getMessage() {
        return message;
    }

    public String getText() {
        return text;
    }
}
