/*
 * Headless activity that reads a screen name, channel tag and message from intent extras,
 * initialises FreshchatManager, opens conversations, FAQs or a tag-filtered conversation view,
 * then finishes. The companion start methods write these extras under the same KEY_ constants that
 * extractArguments reads. Only the composer screen can send a message, and only when both the
 * message and the tag are non-blank.
 */
package com.obvivio.basic.freshchat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obvivio.basic.BasePermissionActivity
import com.obvivio.basic.persistence.HmePref
import app.support3.FreshchatManager

class HmeFreshChatActivity : BasePermissionActivity() {

    private var channelTag: String? = null

    private var responseText: String? = null

    private var screen: String? = null

    override fun extractArguments(arguments: Bundle) {
        channelTag = arguments.getString(KEY_CHANNEL_TAG)
        responseText = arguments.getString(KEY_RESPONSE_TEXT)
        // Lowercased so screen names match the lowercase SCREEN_ constants whatever the caller's
        // casing; a missing extra stays null and falls to the else branch.
        screen = arguments.getString(KEY_SCREEN)?.lowercase()
    }

    override fun getDefaultLayout(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val freshChatManager = FreshchatManager
        freshChatManager.init2()
        when (screen) {
            SCREEN_MESSENGER -> freshChatManager.showConversations()
            SCREEN_HELP -> freshChatManager.showFaqs()
            SCREEN_COMPOSER -> {
                if (channelTag == null) {
                    channelTag = defaultChannelTag
                }
                // For example, message "Hi" with no tag and no stored config tags leaves
                // channelTag null, so nothing is sent and conversations open with a null tag.
                if (responseText != null && channelTag != null && !responseText!!.isBlank() && !channelTag!!.isBlank()) {
                    freshChatManager.sendMessage(responseText!!, channelTag!!)
                }
                freshChatManager.showConversations(channelTag)
            }
            else -> freshChatManager.showConversations(defaultChannelTag)
        }
        // Finishes in every branch, so this activity never stays on the back stack after
        // dispatching.
        finish()
    }

    /**
     * Lazy, so the preference is read at most once per activity and only when a branch needs the
     * fallback tag.
     */
    private val defaultChannelTag by lazy {
        HmePref.getInstance().freshchatConfig?.channelTags?.firstOrNull()?.channelTag
    }

    companion object {
        private const val KEY_CHANNEL_TAG = "channel_tag"

        private const val KEY_RESPONSE_TEXT = "response_text"

        private const val KEY_SCREEN = "screen"

        private const val SCREEN_MESSENGER = "messenger"

        private const val SCREEN_HELP = "help"

        private const val SCREEN_COMPOSER = "composer"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, HmeFreshChatActivity::class.java))
        }

        @JvmStatic
        fun startWithMessage(context: Context, message: String?) {
            val intent = Intent(context, HmeFreshChatActivity::class.java)
            intent.putExtra(KEY_RESPONSE_TEXT, message)
            intent.putExtra(KEY_SCREEN, SCREEN_COMPOSER)
            context.startActivity(intent)
        }

        fun startWithScreen(
            context: Context,
            screen: String?,
            channelTag: String?,
            message: String?,
        ) {
            val intent = Intent(context, HmeFreshChatActivity::class.java)
            intent.putExtra(KEY_CHANNEL_TAG, channelTag)
            intent.putExtra(KEY_RESPONSE_TEXT, message)
            intent.putExtra(KEY_SCREEN, screen)
            context.startActivity(intent)
        }
    }
}
