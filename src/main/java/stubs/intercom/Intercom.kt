// Stand-in for the Intercom support-chat SDK (io.intercom.android.sdk). The app talks to no chat
// server here, so this plain stand-in keeps what the app hands it (the api key and app id, the
// signed-in user and its attributes, the logged events and the unread listeners) and answers with
// no unread conversations; the messenger, composer and help center screens are not there to open.
// Only the members the app calls, written from its callers.
package io.intercom.android.sdk

import android.app.Application
import io.intercom.android.sdk.identity.Registration

class Intercom private constructor(val apiKey: String, val appId: String) {

    enum class Visibility { VISIBLE, GONE }

    var userHash: String? = null
        private set
    var registration: Registration? = null
        private set
    var userAttributes: UserAttributes? = null
        private set
    var inAppMessageVisibility: Visibility = Visibility.VISIBLE
        private set
    var bottomPadding: Int = 0
        private set
    val loggedEvents: MutableList<Pair<String, Map<String, *>?>> = mutableListOf()
    private val unreadListeners = mutableListOf<UnreadConversationCountListener>()

    fun setUserHash(userHash: String?) {
        this.userHash = userHash
    }

    fun loginIdentifiedUser(registration: Registration, callback: IntercomStatusCallback?) {
        this.registration = registration
        this.userAttributes = registration.userAttributes
        callback?.onSuccess()
    }

    fun updateUser(userAttributes: UserAttributes, callback: IntercomStatusCallback?) {
        if (registration == null) {
            callback?.onFailure(IntercomError(ERROR_NO_USER, "No user is logged in"))
            return
        }
        this.userAttributes = userAttributes
        callback?.onSuccess()
    }

    fun logout() {
        registration = null
        userAttributes = null
        userHash = null
        loggedEvents.clear()
    }

    fun logEvent(eventName: String, attributes: Map<String, *>?) {
        loggedEvents.add(eventName to attributes)
    }

    /** There is no messenger to show. */
    fun present(space: IntercomSpace) = Unit

    /** There is no composer to show. */
    fun displayMessageComposer(message: String?) = Unit

    fun addUnreadConversationCountListener(listener: UnreadConversationCountListener) {
        unreadListeners.add(listener)
        listener.onCountUpdate(getUnreadConversationCount())
    }

    fun removeUnreadConversationCountListener(listener: UnreadConversationCountListener) {
        unreadListeners.remove(listener)
    }

    /** Push messages carry no conversations here. */
    fun handlePushMessage() = Unit

    /** No chat server, so no conversation is ever unread. */
    fun getUnreadConversationCount(): Int = 0

    fun setInAppMessageVisibility(visibility: Visibility) {
        inAppMessageVisibility = visibility
    }

    fun setBottomPadding(bottomPadding: Int) {
        this.bottomPadding = bottomPadding
    }

    companion object {
        private const val ERROR_NO_USER = 3001
        private var instance: Intercom? = null
        private var logLevel: Int = 0

        @JvmStatic
        fun initialize(application: Application, apiKey: String, appId: String) {
            instance = Intercom(apiKey, appId)
        }

        @JvmStatic
        fun setLogLevel(level: Int) {
            logLevel = level
        }

        /** Like the SDK, this needs initialize first. */
        @JvmStatic
        fun client(): Intercom = instance ?: throw IllegalStateException("Intercom is not initialized")
    }
}

enum class IntercomSpace { Messages, HelpCenter }

class IntercomError(val errorCode: Int, val errorMessage: String)

interface IntercomStatusCallback {
    fun onSuccess()
    fun onFailure(error: IntercomError)
}

fun interface UnreadConversationCountListener {
    fun onCountUpdate(unreadCount: Int)
}

class UserAttributes private constructor(
    val userId: String?,
    val email: String?,
    val customAttributes: Map<String, Any?>
) {
    class Builder {
        private var userId: String? = null
        private var email: String? = null
        private val customAttributes = mutableMapOf<String, Any?>()

        fun withUserId(userId: String?): Builder = apply { this.userId = userId }

        fun withEmail(email: String?): Builder = apply { this.email = email }

        fun withCustomAttributes(attributes: Map<String, *>): Builder = apply { customAttributes.putAll(attributes) }

        fun build(): UserAttributes = UserAttributes(userId, email, customAttributes.toMap())
    }
}
