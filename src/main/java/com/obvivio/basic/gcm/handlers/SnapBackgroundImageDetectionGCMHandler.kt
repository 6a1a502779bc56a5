/*
 * Handles an "auto_snap_check_for_new_images" message by logging it and passing the context to
 * SnapWorkManager.scheduleWork. No image checking happens in this method itself.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import com.obvivio.base.AppLogger
import com.obvivio.basic.gcm.abstract_gcm_handler.GCMHandler
import com.obvivio.snap.background.SnapWorkManager

class SnapBackgroundImageDetectionGCMHandler : GCMHandler {

    override fun messageType() = "auto_snap_check_for_new_images"

    override fun handleMessage(context: Context, bundle: Bundle) {
        AppLogger.d("snap_tag", "SnapBackgroundImageDetectionGCMHandler received")
        SnapWorkManager.scheduleWork(context)
    }
}
