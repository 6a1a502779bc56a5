package com.obvivio.basic.onboarding.views

import com.google.android.gms.tasks.OnSuccessListener
import com.obvivio.base.AppLogger

/**
 * Used to log result when connection is made to external service.
 *
 */
internal object ConnectedSuccessListener : OnSuccessListener<Void> {
    /**
     * Only logs; the Void result carries no data to read.
     */
    override fun onSuccess(voidResult: Void?) {
        AppLogger.log("VerifyOtp", "Client connected")
    }

}
