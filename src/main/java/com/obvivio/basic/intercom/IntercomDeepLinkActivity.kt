/*
 * Routes a deep link without showing any layout. It reads a screen name (lowercased, default
 * "messenger") and an optional response text from its arguments. It opens the Freshchat screen
 * only when the freshchat flag is on, and closes itself either way.
 */
package com.obvivio.basic.intercom

import android.os.Bundle
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.BaseContainerFragment
import com.obvivio.basic.freshchat.HmeFreshChatActivity
import java.util.Locale

class IntercomDeepLinkActivity : BaseContainerFragment() {
    private var screen: String = "messenger"

    private var responseText: String? = ""

    override fun extractArguments(arguments: Bundle) {
        screen = arguments.getString("screen", "messenger").lowercase(Locale.ENGLISH)
        responseText = arguments.getString("response_text", null)
    }

    /**
     * No layout is needed, since onCreate always finishes.
     */
    override fun getDefaultLayout(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (FeatureFlagPreferences.getInstance().freshchatEnabled) {
            HmeFreshChatActivity.startWithScreen(this, screen, null, responseText)
            finish()
        } else {
            finish()
        }
    }

    companion object

}
