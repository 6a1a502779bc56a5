@file:JvmName("ReceiverCompat")

package compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Registers a receiver for the app's own broadcasts (not exported), visible to the instant app too.
 */
fun Context.registerReceiverInstantApps(receiver: BroadcastReceiver, filter: IntentFilter): Intent? =
    ContextCompat.registerReceiver(
        this,
        receiver,
        filter,
        ContextCompat.RECEIVER_NOT_EXPORTED or ContextCompat.RECEIVER_VISIBLE_TO_INSTANT_APPS
    )

@JvmName("registerReceiverInstantAppsFor")
fun registerReceiverInstantApps(context: Context, receiver: BroadcastReceiver, filter: IntentFilter): Intent? =
    context.registerReceiverInstantApps(receiver, filter)
