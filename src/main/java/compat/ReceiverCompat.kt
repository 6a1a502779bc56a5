@file:JvmName("ReceiverCompat")

package compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
<<<<<<< HEAD
 * Registers a receiver for the app's broadcasts, visible to the instant app too (Android takes that visibility only
 * with an exported receiver: with RECEIVER_NOT_EXPORTED it refuses the registration).
=======
 * Registers a receiver for the app's broadcasts, visible to the instant app too (ContextCompat makes such a
 * receiver exported: it refuses RECEIVER_NOT_EXPORTED beside RECEIVER_VISIBLE_TO_INSTANT_APPS).
>>>>>>> r20s8
 */
fun Context.registerReceiverInstantApps(receiver: BroadcastReceiver, filter: IntentFilter): Intent? =
    ContextCompat.registerReceiver(
        this,
        receiver,
        filter,
<<<<<<< HEAD
        ContextCompat.RECEIVER_EXPORTED or ContextCompat.RECEIVER_VISIBLE_TO_INSTANT_APPS
=======
        ContextCompat.RECEIVER_VISIBLE_TO_INSTANT_APPS
>>>>>>> r20s8
    )

@JvmName("registerReceiverInstantAppsFor")
fun registerReceiverInstantApps(context: Context, receiver: BroadcastReceiver, filter: IntentFilter): Intent? =
    context.registerReceiverInstantApps(receiver, filter)
