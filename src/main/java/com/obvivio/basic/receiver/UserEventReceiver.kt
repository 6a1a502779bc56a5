package com.obvivio.basic.receiver

import android.content.Context
import android.content.Intent
import com.obvivio.basic.utils.UserActionUtil

/**
 * Receives the app's own user-action broadcasts (meal, water, fitness and weight logged, the
 * Ria message ...) and hands each to UserActionUtil, off the main thread.
 */
class UserEventReceiver : AsyncBroadcastReceiver() {

    override fun handleIntent(context: Context, intent: Intent) {
        UserActionUtil.handleUserActionIntent(intent)
    }
}
