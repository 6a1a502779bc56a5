/*
 * A request body that Gson serialises to report a chat message, with group id, reported user id,
 * message key and reason under snake_case keys.
 */
package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;

public class ReportChatData {

    @SerializedName("reportee_user_id")
    String reporteeUserId;
    @SerializedName("group_id")
    String groupId;
    @SerializedName("message_key")
    String messageKey;
    @SerializedName("reason")
    String reason;

    /**
     * The parameter order puts groupId before reporteeUserId, unlike the field order, so callers
     * must pass the arguments in this order.
     */
    public ReportChatData(String groupId, String reporteeUserId, String messageKey, String reason) {
        this.messageKey = messageKey;
        this.groupId = groupId;
        this.reporteeUserId = reporteeUserId;
        this.reason = reason;
    }
}
