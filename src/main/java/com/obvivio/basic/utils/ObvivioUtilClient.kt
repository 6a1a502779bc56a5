/*
 * Implements ActivityStarter by passing each launch, with its context, intent and failure message,
 * straight to BaseUtils.startActivitySafely.
 */
package com.obvivio.basic.utils

import android.content.Context
import android.content.Intent
import com.obvivio.base.utils.ActivityStarter
import com.obvivio.base.utils.BaseUtils as AndroidIntentUtils

class ObvivioUtilClient: ActivityStarter {

    override fun startActivitySafely(context: Context, intent: Intent, failMsg: String) {
        AndroidIntentUtils.startActivitySafely(context, intent, failMsg)
    }
}
