/*
 * Gson model of a chat message as exchanged with the server, and the base that CachedChatMessage
 * extends with its local columns.
 */
package chat.message

import com.google.gson.annotations.SerializedName

open class ChatMessage {
    /**
     * The value -1 marks an id that is not known yet, as it does for localId and installId below;
     * Gson keeps these defaults when a key is missing.
     */
    @SerializedName("id")
    var id: Long = -1

    @SerializedName("local_id")
    var localId: Long = -1

    @SerializedName("message_type")
    var messageType: String? = null

    @SerializedName("multimedia_info")
    var multimedia: MultimediaInfo? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("meta_data")
    var metaData: ActivityMetaData? = null

    @SerializedName("is_from_expert")
    var isFromExpert: Boolean = false

    @SerializedName("is_read")
    var isRead: Boolean = false

    @SerializedName("is_automated")
    var isAutomated: Boolean = false

    @SerializedName("is_rating_enabled")
    var isRatingEnabled: Boolean = false

    /**
     * Being nullable, this field is set to null by an explicit JSON null instead of keeping the
     * default 0.
     */
    @SerializedName("rating")
    var rating: Int? = 0

    @SerializedName("to_username")
    var toUsername: String? = null

    @SerializedName("from_username")
    var fromUsername: String? = null

    @SerializedName("sent_at")
    var sentAt: String? = null

    @SerializedName("responded_at")
    var respondedAt: String? = null

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("updated_at")
    var updatedAt: String? = null

    @SerializedName("install_id")
    var installId: Long = -1
}
