/*
 * Debug screen that closes itself as soon as it is created, logging each finish through the lazily
 * fetched DebugLogger; the launch arguments it reads are stored in fields and not used further
 * here.
 */
package com.obvivio.basic.dornetia

import android.os.Bundle
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.BasePermissionActivity
import com.obvivio.basic.R
import app.tracking.DebugLogger

/**
 * Debug activity for Dornetia: it finishes right after creation and logs when it finishes.
 */
class DorneTiaTestActivity : BasePermissionActivity() {

    private var segment: String? = null
    private var fallbackUrl: String? = null
    private var preload: Boolean = true

    override fun extractArguments(arguments: Bundle) {
        segment = arguments.getString("segment", null)
        fallbackUrl = arguments.getString("fallback_url", null)
        // The field's own initial value, true, is the default when preload is absent.
        preload = DeepLinkUtils.getBooleanFromDeepLink(
            arguments,
            "preload",
            preload
        )
    }

    private val dorneTia by lazy { DebugLogger.getInstance() }

    /**
     * Logs on every finish, including the one onCreate triggers, before the base class closes the
     * activity.
     */
    override fun finish() {
        dorneTia.log("Dornetia finish", "debug-swt")
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }

    override fun getDefaultLayout(): Int = R.layout.activity_dornetia

    companion object
}
