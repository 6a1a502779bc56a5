/*
 * Queues an expert-connect sync request carrying an integer action and hands that action to a new
 * ExpertConnectHelper when the work runs. enqueueAction stores the action in the intent extras,
 * and doWork reads it back only when BaseUtils.runService returns true and the intent has extras.
 */
package com.obvivio.basic.services.jobservices

import android.content.Context
import android.content.Intent

import androidx.core.app.HmeSafeJobIntentService

import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.helpers.WakeLockJobIntentService
import com.obvivio.basic.services.ExpertConnectIntentService

class ExpertConnectJobIntentService : WakeLockJobIntentService() {
    override fun doWork(intent: Intent) {
        // The flag is set before the runService check, so it becomes true even when no work
        // follows; this class never clears it.
        ExpertConnectIntentService.isRunning = true
        if (AppUtils2.runService()) {
            if (intent.extras != null) {
                val action = intent.extras?.getInt("action")
                val expertConnectHelper = ExpertConnectHelper(this)
                // A missing action key reads as 0 from getInt, so the helper then receives 0.
                expertConnectHelper.handleSyncRequest(action ?: 0)
            }
        }
    }

    companion object {

        fun enqueueAction(context: Context, actionType: Int) {
            val intent = Intent(context, ExpertConnectJobIntentService::class.java)
            intent.putExtra("action", actionType)
            HmeSafeJobIntentService.enqueueWorkSafe(
                context,
                ExpertConnectJobIntentService::class.java,
                111009,
                intent
            )
        }
    }
}
