/*
 * Turns connectivity broadcasts into one boolean callback; subclasses implement
 * onConnectivityChanged and receive true when a connection is reported.
 */
package com.obvivio.base.delegate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Broadcast receiver for tracking internet connectivity changes.
 */
abstract class InternetConnectivityListener : BroadcastReceiver() {

    companion object {
        private const val EXTRA_NO_CONNECTIVITY = "noConnectivity"
    }

    /**
     * Callback for internet connectivity changes.
     */
    abstract fun onConnectivityChanged(hasConnection: Boolean)

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra defaults to false, so a broadcast without it is reported as connected.
        val isNetworkAvailable = !intent.getBooleanExtra(EXTRA_NO_CONNECTIVITY, false)
        onConnectivityChanged(isNetworkAvailable)
    }
}
