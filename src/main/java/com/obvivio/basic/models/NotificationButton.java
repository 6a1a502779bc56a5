package com.obvivio.basic.models;

import ed.c;

import java.io.Serializable;

public class NotificationButton implements Serializable {

    /**
     * Every field is nullable because nothing here gives a default when a key is absent from the
     * payload.
     */
    @c("action")
    private String action;

    @c("action_type")
    private String actionType;

    @c("callback_url")
    private String callbackUrl;

    @c("icon")
    private String icon;

    @c("icon_type")
    private String iconType;

    @c("message")
    private String message;

    @c("text")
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
