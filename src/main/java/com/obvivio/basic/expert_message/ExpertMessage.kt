/*
 * Holds one chat message exchanged with an expert, in the form Gson maps to and from JSON, with
 * each field bound to a snake_case key by @SerializedName. Both ids start at -1 so that a message
 * with no local row or no server id yet can be told apart.
 */
package com.obvivio.basic.expert_message

import com.google.gson.annotations.SerializedName
import chat.message.ActivityMetaData as ExpertMessageMetaData

@Suppress("unused")
open class ExpertMessage {

    @SerializedName("local_id")
    var localId = -1L

    @SerializedName("id")
    var serverId = -1L

    @SerializedName("install_id")
    private var installId = -1L

    @SerializedName("is_from_expert")
    var isFromExpert = false

    @SerializedName("message")
    var message: String? = null

    @SerializedName("multimedia_info")
    var multimediaInfo: ExpertMessageMediaInfo? = null

    @SerializedName("is_read")
    var isRead = false

    @SerializedName("is_automated")
    private var isAutomated = false

    @SerializedName("message_type")
    private var messageType: String? = null

    @SerializedName("meta_data")
    var metaData: ExpertMessageMetaData? = null

    /**
     * The setter is private, so only Gson, which writes fields by reflection, sets this flag.
     */
    @SerializedName("is_rating_enabled")
    var isRatingEnabled = false
        private set

    @SerializedName("sent_at")
    var sentAt: String? = null

    @SerializedName("updated_at")
    private var updatedAt: String? = null

    @SerializedName("created_at")
    private var createdAt: String? = null

    @SerializedName("responded_at")
    private var respondedAt: String? = null

    /**
     * It starts at 0 but is nullable, so it can become null when the JSON holds an explicit null.
     */
    @SerializedName("rating")
    var rating: Int? = 0

    @SerializedName("from_username")
    var fromUsername: String? = null
        private set

    @SerializedName("to_username")
    var toUsername: String? = null
        private set
}
