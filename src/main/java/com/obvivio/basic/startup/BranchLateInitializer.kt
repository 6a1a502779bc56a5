/*
 * Starts Branch through BranchHolder, choosing the test or live key from the build type and
 * passing an Application.
 */
package com.obvivio.basic.startup

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import app.branch2.BranchManager
import com.obvivio.basic.ObvivioApp
import app.share.BranchHolder

@Keep
class BranchLateInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val apiKey = if(BranchManager.isDebugBuild()) {
            "YOUR_BRANCH_TEST_KEY"
        } else {
            "YOUR_BRANCH_LIVE_KEY"
        }

        // Falls back to ObvivioApp.getInstance(); if that is null, the !! below throws
        // NullPointerException, and nothing here catches it.
        val application = if(context is Application) context else ObvivioApp.getInstance()

        BranchHolder.instance.init(application!!, apiKey)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
