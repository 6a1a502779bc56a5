/*
 * Invisible pass-through screen. It reads header, summary and link from its arguments, hands them
 * to ShareUtils for a text share, then finishes at once. Enter and exit transitions are both
 * disabled, so only the share chooser is seen.
 */
package com.obvivio.basic.activities

import android.os.Bundle
import com.obvivio.basic.BaseContainerFragment
import com.obvivio.basic.utils.ShareUtils

/**
 * Activity which facilitates sharing of text through intent chooser
 */
class ShareActivity : BaseContainerFragment() {

    override fun extractArguments(arguments: Bundle) {
        val link = arguments.getString("link", "")
        ShareUtils.shareWithText(this,
                arguments.getString("header", ""),
                arguments.getString("summary", ""),
                link
        )
        finish()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun getDefaultLayout(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
    }

    companion object
}
