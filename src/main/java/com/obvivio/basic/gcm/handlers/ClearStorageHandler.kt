/*
 * Handles the "clear_storage" push by clearing all web storage, ignoring the context and extras it
 * receives.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import app.notify.BundleHandler
import com.obvivio.basic.utils.ObvivioUtils

class ClearStorageHandler : BundleHandler {

    override fun getName(): String {
        return "clear_storage"
    }

    override fun handle(context: Context?, extras: Bundle?) {
        ObvivioUtils.clearAllWebStorage()
    }
}
