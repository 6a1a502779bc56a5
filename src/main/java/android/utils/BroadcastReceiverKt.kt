/*
 * Registers broadcast receivers with an explicit export flag through ContextCompat, retrying with
 * a plain registerReceiver call when that throws, and defers work until the main thread's message
 * queue goes idle. The fallback and legacy paths swallow every exception, so callers get no sign
 * that registration failed.
 */
package android.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat

fun Context.registerReceiverNotExported(
    receiver: BroadcastReceiver,
    filter: IntentFilter
) {
    try {
        ContextCompat.registerReceiver(
            this,
            receiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    } catch (e: Exception) {
        registerReceiverFallback(receiver, filter)
    }
}

fun Context.registerReceiverExported(
    receiver: BroadcastReceiver,
    filter: IntentFilter
) {
    try {
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    } catch (e: Exception) {
        registerReceiverFallback(receiver, filter)
    }
}

// Registration failures are ignored.
private fun Context.registerReceiverFallback(
    receiver: BroadcastReceiver,
    filter: IntentFilter
) {
    try {
        registerReceiver(receiver, filter)
    } catch (e: Exception) {
    }
}

@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.registerReceiverLegacy(
    receiver: BroadcastReceiver,
    filter: IntentFilter
) {
    try {
        registerReceiver(receiver, filter)
    } catch (e: Exception) {
    }
}

fun Context.runOnIdle(action: () -> Unit) {
    // The handler goes on the main looper's queue whichever thread calls this, so the action
    // always runs on the main thread once that queue has no pending messages.
    mainLooper.queue.addIdleHandler { runAction(action) }
}

// Returning false removes the idle handler after a single run.
private fun runAction(block: () -> Unit): Boolean {
    block()
    return false
}
