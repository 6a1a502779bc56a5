/*
 * Queues user-action intents and passes each one, unchanged, to
 * UserActionUtil.handleUserActionIntent on the job's worker thread.
 */
package com.obvivio.basic.services.jobservices

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.app.HmeSafeJobIntentService

import com.obvivio.basic.utils.UserActionUtil as UserActionIntentServiceHelper

class HandleUserActionJobIntentService: HmeSafeJobIntentService() {
    override fun onHandleWork(intent: Intent) {
        UserActionIntentServiceHelper.handleUserActionIntent(intent)
    }

    companion object {
        fun enqueue(context: Context, extras: Bundle?) {
            val intent = Intent(context, HandleUserActionJobIntentService::class.java)
            // With null extras the intent is queued bare, and the handler sees no extras at all.
            if (extras != null) {
                intent.putExtras(extras)
            }
            HmeSafeJobIntentService.enqueueWorkSafe(context, HandleUserActionJobIntentService::class.java, 111010, intent)
        }
    }
}
