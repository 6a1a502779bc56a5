/*
 * Declares a single call that starts an intent from a given context, along with a failure message.
 */
package com.obvivio.base.utils

import android.content.Context
import android.content.Intent

interface ActivityStarter {
    fun startActivitySafely(context: Context, intent: Intent, failMsg: String)
}
