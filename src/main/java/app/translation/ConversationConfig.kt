package app.translation

class ConversationConfig {

    @ed.c("is_enabled")
    var isEnabled: Boolean? = null
        private set

    @ed.c("should_show_premium_ob")
    var shouldShowPremiumOb: Boolean = false
        private set

    @ed.c("conversation_expiry_time")
    private var conversationExpiryTime: String? = null

    @ed.c("conversation_expiry_message")
    private var conversationExpiryMessage: String? = null

}
