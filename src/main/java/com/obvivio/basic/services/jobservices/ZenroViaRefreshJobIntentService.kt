/*
 * Queues work whose doWork calls PaymentUtils.startRefreshAfterLorneVikActivation with this
 * service and true. The queued intent carries no extras, so every run passes the same arguments.
 */
package com.obvivio.basic.services.jobservices

import android.content.Context
import android.content.Intent

import androidx.core.app.HmeSafeJobIntentService

import com.obvivio.basic.helpers.WakeLockJobIntentService
import com.obvivio.basic.utils.PaymentUtils

class ZenroViaRefreshJobIntentService : WakeLockJobIntentService() {
    override fun doWork(intent: Intent) {
        PaymentUtils.startRefreshAfterLorneVikActivation(this, true)
    }

    companion object {

        fun enqueue(context: Context) {
            // Job id 111001 identifies this class's work.
            HmeSafeJobIntentService.enqueueWorkSafe(
                context,
                ZenroViaRefreshJobIntentService::class.java,
                111001,
                Intent(
                    context,
                    ZenroViaRefreshJobIntentService::class.java
                )
            )
        }
    }
}
