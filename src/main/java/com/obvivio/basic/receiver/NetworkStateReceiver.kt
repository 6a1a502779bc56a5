package com.obvivio.basic.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.ui.events.WorkoutEvent
import com.obvivio.base.utils.BaseUtils

/**
 * Registered by ActivityLifeCycleCallbacksHelper while the app has a screen alive; each change of
 * connectivity is passed on as a WorkoutEvent telling whether the network is now available.
 */
class NetworkStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ConnectivityManager.CONNECTIVITY_ACTION) return
        WorkoutEvent(BaseUtils.isNetworkAvailable()).post()
    }
}
