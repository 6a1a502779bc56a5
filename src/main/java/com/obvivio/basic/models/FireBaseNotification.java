/*
 * A mutable holder for a notification's message, group, challenge and sender ids, its text
 * content, the previous message id and an attached NewMessage. Each value is exposed through a
 * plain getter and setter, with no checks on what is stored.
 */
package com.obvivio.basic.models;

public class FireBaseNotification {
    String message_id;
    String content;
    String group_id;
    String group_name;
    String challenge_id;
    String from_user_username;
    String from_user_id;
    /**
     * Stored exactly as given; nothing here checks it against message_id or the other ids.
     */
    NewMessage obj;
    String prev_message_id;

    public String getChallenge_id() {
        return challenge_id;
    }

    public String getContent() {
        return content;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public String getFrom_user_username() {
        return from_user_username;
    }

    public String getGroup_id() {
        return group_id;
    }

    /**
     * Only the group name has a default: null becomes an empty string, so it can go into display
     * text without a null check. Every other getter may return null.
     */
    public String getGroup_name() {
        return group_name == null ? "" : group_name;
    }

    public String getMessage_id() {
        return message_id;
    }

    public NewMessage getObj() {
        return obj;
    }

    public String getPrev_message_id() {
        return prev_message_id;
    }

    public void setChallenge_id(String challenge_id) {
        this.challenge_id = challenge_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public void setFrom_user_username(String from_user_username) {
        this.from_user_username = from_user_username;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setObj(NewMessage obj) {
        this.obj = obj;
    }

    public void setPrev_message_id(String prev_message_id) {
        this.prev_message_id = prev_message_id;
    }
}
