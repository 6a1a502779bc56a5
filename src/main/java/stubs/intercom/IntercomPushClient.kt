// Stand-in for the Intercom SDK's push client (io.intercom.android.sdk.push); see
// stubs/intercom/Intercom.kt. It keeps the push token and tells Intercom pushes apart by the
// "receiver" key the Intercom push payload carries; with no chat server, handling one shows nothing.
package io.intercom.android.sdk.push

import android.app.Application
import android.os.Bundle

class IntercomPushClient {

    fun sendTokenToIntercom(application: Application, token: String?) {
        pushToken = token
    }

    fun isIntercomPush(data: Bundle?): Boolean = data?.getString("receiver") == "intercom_sdk"

    fun handlePush(application: Application, data: Bundle) = Unit

    companion object {
        @JvmStatic
        var pushToken: String? = null
            private set
    }
}
