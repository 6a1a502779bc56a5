/*
 * Opens the channel name sheet from a deep link, using the "is_edit" extra with false as the
 * default, and finishes the host once the sheet reports that it was dismissed.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import android.os.Bundle
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.BaseContainerFragment

internal class ChannelNameChangeDeeplinkActivity : BaseContainerFragment() {
    override fun getDefaultLayout(): Int = 0

    override fun extractArguments(arguments: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val isEdit = DeepLinkUtils.getBooleanFromDeepLink(intent.extras, "is_edit", false)

        val tag = ChannelNameChangeBottomSheet::class.java.simpleName

        // No current name is passed, so the field starts empty and the button starts disabled.
        ChannelNameChangeBottomSheet.show(supportFragmentManager, tag, isEdit)
            .setDismissListener(object : ChannelNameChangeBottomSheet.OnDismissListener {
                override fun onDismiss() {
                    finish()
                }
            })
    }
}
