@file:JvmName("ReceiverCompat")

package compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Registers a receiver that instant apps can reach too. ContextCompat accepts instant-app visibility only
 * beside RECEIVER_EXPORTED (with RECEIVER_NOT_EXPORTED it throws).
 */
fun Context.registerReceiverInstantApps(receiver: BroadcastReceiver, filter: IntentFilter): Intent? =
    ContextCompat.registerReceiver(
        this,
        receiver,
        filter,
        ContextCompat.RECEIVER_EXPORTED or ContextCompat.RECEIVER_VISIBLE_TO_INSTANT_APPS
    )

@JvmName("registerReceiverInstantAppsFor")
fun registerReceiverInstantApps(context: Context, receiver: BroadcastReceiver, filter: IntentFilter): Intent? =
    context.registerReceiverInstantApps(receiver, filter)
