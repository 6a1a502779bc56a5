// Stand-in for the Intercom SDK's user registration (io.intercom.android.sdk.identity); see
// stubs/intercom/Intercom.kt. Only the members the app calls.
package io.intercom.android.sdk.identity

import io.intercom.android.sdk.UserAttributes

class Registration private constructor() {
    var userId: String? = null
        private set
    var email: String? = null
        private set
    var userAttributes: UserAttributes? = null
        private set

    fun withUserId(userId: String?): Registration = apply { this.userId = userId }

    fun withEmail(email: String?): Registration = apply { this.email = email }

    fun withUserAttributes(userAttributes: UserAttributes?): Registration = apply { this.userAttributes = userAttributes }

    companion object {
        @JvmStatic
        fun create(): Registration = Registration()
    }
}
