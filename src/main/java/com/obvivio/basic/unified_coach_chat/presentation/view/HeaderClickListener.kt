/*
 * When a() is invoked, a non-empty url is opened through the application's openUrl; otherwise the
 * channel detail screen starts for channelId.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import com.obvivio.base.BaseApplication
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView

internal class HeaderClickListener(
    private val url: String,
    private val activity: ChannelActivity,
    private val channelId: String
) : MessageListHeaderView.c {

    override fun a() {
        // Only an exactly empty string picks the detail screen, so a url of spaces still goes to
        // openUrl.
        if (url.isNotEmpty()) {
            BaseApplication.getInstance().openUrl(activity, url, null)
        } else {
            ChannelDetailActivity.launcher.start(activity, channelId)
        }
    }
}
