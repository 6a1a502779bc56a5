package com.obvivio.basic.helpers

import android.content.Intent
import androidx.core.app.HmeSafeJobIntentService

/** A job intent service whose work is handleWork, run on the job's worker thread. */
abstract class BaseIntentService : HmeSafeJobIntentService() {

    override fun onHandleWork(intent: Intent) {
        handleWork(intent)
    }

    abstract fun handleWork(intent: Intent)
}
