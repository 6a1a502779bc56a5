package com.obvivio.android_extensions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Context helpers of the app's android-extensions module, with the member its callers use.
 */
public final class ContextExtensions {
    private ContextExtensions() {
    }

    /**
     * Registers a receiver of the app's own broadcasts: not exported, as Android 14 asks every runtime receiver to say.
     */
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
