package com.obvivio.snap.discovery.ui

import android.os.Bundle

/**
 * The Hilt base of the snap discovery sheet: once its content is set and its onCreate has run (so the sheet has
 * read its arguments and set the time taken), it tells the sheet its content is ready, unless it is closing.
 */
abstract class ApplyAndPair : Hilt_BraroTroBaseActivity() {

    private var contentSet = false

    /** Called once the content is set and onCreate is done, when the screen may load its data. */
    protected open fun onContentReady() {}

    override fun onAfterSetContent() {
        super.onAfterSetContent()
        contentSet = true
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (contentSet && !isFinishing) onContentReady()
    }
}
