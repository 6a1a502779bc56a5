/*
 * On a "clear_storage" push, clears all WebView web storage through ObvivioUtils, ignoring the
 * bundle.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import com.obvivio.basic.gcm.abstract_gcm_handler.GCMHandler
import com.obvivio.basic.utils.ObvivioUtils

class ClearWebViewStorageHandler : GCMHandler {

    override val type = "clear_storage"

    override fun handle(context: Context, bundle: Bundle) {
        ObvivioUtils.clearAllWebStorage()
    }
}
