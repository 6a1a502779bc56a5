@file:JvmName("ReceiverCompat")

package compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Registers a receiver for the app's broadcasts, visible to the instant app too (ContextCompat makes such a
 * receiver exported: it refuses RECEIVER_NOT_EXPORTED beside RECEIVER_VISIBLE_TO_INSTANT_APPS).
 */
fun Context.registerReceiverInstantApps(receiver: BroadcastReceiver, filter: IntentFilter): Intent? =
    ContextCompat.registerReceiver(
        this,
        receiver,
        filter,
        ContextCompat.RECEIVER_VISIBLE_TO_INSTANT_APPS
    )

@JvmName("registerReceiverInstantAppsFor")
fun registerReceiverInstantApps(context: Context, receiver: BroadcastReceiver, filter: IntentFilter): Intent? =
    context.registerReceiverInstantApps(receiver, filter)
