/*
 * Reacts to the auto snap image check push by starting snap work, choosing between an immediate
 * run and a scheduled one by app lock state.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import app.notify.BundleHandler
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.snap.background.SnapWorkManager
import applock.AppStatusHolder

class SnapImageDetectionGcmHandler : BundleHandler {

    override fun getName(): String = "auto_snap_check_for_new_images"

    override fun handle(context: Context, bundle: Bundle) {
        IxtevoLogger.debug("snap_tag", "SnapBackgroundImageDetectionGCMHandler received")
        val lockStatus = AppStatusHolder.getInstance(context).appLockStatus
        // Only a known, locked status runs the work now; a null or unlocked status falls through
        // to scheduling.
        if (null != lockStatus && lockStatus.isLocked) {
            SnapWorkManager.runNow(context)
            return
        }

        SnapWorkManager.schedule(context)
    }
}
