/*
 * Queues a profile save under job id 111006; when the work runs it calls
 * ProfileSaveService.saveProfile with this service as the context.
 */
package com.obvivio.basic.services.jobservices

import android.content.Context
import android.content.Intent

import androidx.core.app.HmeSafeJobIntentService

import com.obvivio.basic.services.ProfileSaveService

class ProfileSaveJobIntentService : HmeSafeJobIntentService() {
    override fun onHandleWork(intent: Intent) {
        ProfileSaveService.saveProfile(this)
    }

    companion object {
        @JvmStatic
        fun enqueue(context: Context) {
            HmeSafeJobIntentService.enqueueWorkSafe(
                context,
                ProfileSaveJobIntentService::class.java,
                111006,
                Intent(context, ProfileSaveJobIntentService::class.java)
            )
        }
    }
}
