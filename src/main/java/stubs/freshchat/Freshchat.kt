// Stand-in for the Freshchat support-chat SDK (com.freshchat.consumer.sdk), which no registry here
// serves. Only the members the app calls, written from its callers. There is no chat server behind
// it: it keeps the config, the user, the user's properties, the push token and the messages sent, and
// the conversation and FAQ screens are not there to open.
package com.freshchat.consumer.sdk

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

class FreshchatConfig(val appId: String, val appKey: String) {
    var domain: String? = null
        private set

    fun setDomain(domain: String?): FreshchatConfig {
        this.domain = domain
        return this
    }
}

class FreshchatUser {
    var firstName: String? = null
        private set
    var lastName: String? = null
        private set
    var email: String? = null
        private set
    var phoneCountryCode: String? = null
        private set
    var phone: String? = null
        private set

    fun setFirstName(firstName: String?) = apply { this.firstName = firstName }
    fun setLastName(lastName: String?) = apply { this.lastName = lastName }
    fun setEmail(email: String?) = apply { this.email = email }
    fun setPhone(countryCode: String?, phone: String?) = apply {
        this.phoneCountryCode = countryCode
        this.phone = phone
    }
}

class FreshchatMessage {
    var tag: String? = null
        private set
    var message: String? = null
        private set

    fun setTag(tag: String?) = apply { this.tag = tag }
    fun setMessage(message: String?) = apply { this.message = message }
}

class ConversationOptions {
    var tags: List<String> = emptyList()
        private set
    var filteredViewTitle: String? = null
        private set

    fun filterByTags(tags: List<String>, filteredViewTitle: String?) = apply {
        this.tags = tags
        this.filteredViewTitle = filteredViewTitle
    }
}

class Freshchat private constructor() {
    private var config: FreshchatConfig? = null
    private var externalId: String? = null
    private var user = FreshchatUser()
    private val userProperties = LinkedHashMap<String, String>()
    private var pushToken: String? = null
    private val sent = ArrayList<FreshchatMessage>()

    /** Keeps the config; answers whether it names an app. */
    fun init(config: FreshchatConfig): Boolean {
        this.config = config
        return config.appId.isNotEmpty() && config.appKey.isNotEmpty()
    }

    fun identifyUser(externalId: String?, restoreId: String?) {
        this.externalId = externalId
    }

    fun getUser(): FreshchatUser = user

    fun setUser(user: FreshchatUser) {
        this.user = user
    }

    fun setUserProperties(properties: Map<String, String>) {
        userProperties.putAll(properties)
    }

    fun setPushRegistrationToken(token: String?) {
        pushToken = token
    }

    companion object {
        private const val SOURCE_KEY = "source"
        private const val SOURCE = "freshchat_user"
        private val shared by lazy { Freshchat() }

        @JvmStatic
        fun getInstance(context: Context): Freshchat = shared

        /** Freshchat's pushes carry source = freshchat_user in their data. */
        @JvmStatic
        fun isFreshchatNotification(message: RemoteMessage): Boolean = message.data[SOURCE_KEY] == SOURCE

        @JvmStatic
        fun handleFcmMessage(context: Context, message: RemoteMessage) {
        }

        @JvmStatic
        fun resetUser(context: Context) {
            shared.externalId = null
            shared.user = FreshchatUser()
            shared.userProperties.clear()
        }

        @JvmStatic
        fun sendMessage(context: Context, message: FreshchatMessage) {
            shared.sent.add(message)
        }

        @JvmStatic
        fun showConversations(context: Context) {
        }

        @JvmStatic
        fun showConversations(context: Context, options: ConversationOptions) {
        }

        @JvmStatic
        fun showFAQs(context: Context) {
        }
    }
}
