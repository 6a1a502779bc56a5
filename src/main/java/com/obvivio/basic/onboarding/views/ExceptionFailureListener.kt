package com.obvivio.basic.onboarding.views

import com.google.android.gms.tasks.OnFailureListener
import com.obvivio.basic.utils.CrittericismUtils

/**
 * Used to log result when Connection Failed for external services.
 *
 */
internal object ExceptionFailureListener : OnFailureListener {
    /**
     * Reports the failure and does nothing else, so no retry is made.
     */
    override fun onFailure(exception: java.lang.Exception) {
        CrittericismUtils.handleException(exception)
    }

}
