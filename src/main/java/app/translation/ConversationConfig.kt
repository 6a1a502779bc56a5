/*
 * Gson model of a conversation feature config. Private setters leave values to deserialization,
 * and the nullable isEnabled keeps an absent flag distinct from false.
 */
package app.translation

import com.google.gson.annotations.SerializedName

class ConversationConfig {

    @SerializedName("is_enabled")
    var isEnabled: Boolean? = null
        private set

    @SerializedName("should_show_premium_ob")
    var shouldShowPremiumOb: Boolean = false
        private set

    @SerializedName("conversation_expiry_time")
    private var conversationExpiryTime: String? = null

    @SerializedName("conversation_expiry_message")
    private var conversationExpiryMessage: String? = null

}
