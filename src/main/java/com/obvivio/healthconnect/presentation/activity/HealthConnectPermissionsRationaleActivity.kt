/*
 * Applies edge-to-edge insets to the root view, asks its view model to reset the repository, then
 * finishes at once, so this screen shows nothing of its own.
 */
package com.obvivio.healthconnect.presentation.activity

import android.os.Bundle
import androidx.activity.viewModels
import app.sync3.RepoResetter
import viewutils.applyEdgeToEdgeInsets as applyInsets

class HealthConnectPermissionsRationaleActivity : BaseHealthConnectActivity2() {

    private val viewModel: RepoResetter by viewModels()

    override val applyBottomInset: Boolean
        get() = true

    override val applyTopInset: Boolean
        get() = true

    override val defaultLayout: Int
        get() = 0

    override val optInForEdgeToEdge: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Top and bottom come from the overrides above, which return true; start, end and consume
        // come from the base class.
        rootView.applyInsets(applyTopInset, applyBottomInset, applyStartInset, applyEndInset, consumeInsets)
        viewModel.resetRepository()
        finish()
    }
}
