/*
 * Listens for the share action broadcast and forwards the package name of the chosen share target,
 * together with the intent, to the CleverTap analytics helper. Registration goes through a
 * compatibility extension, and unregistration reports any exception to CrashReporter instead of
 * throwing it, for example when the receiver was never registered.
 */
package com.obvivio.basic.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;

import com.obvivio.android_extensions.ContextExtensions;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.ObvivioUtils;

public class ShareEventBroadCastReceiver extends BroadcastReceiver {
    public static final String SHARE_ACTION = "com.obvivio.basic.ShareDetails";

    public static void registerShareReceiver(Context context, ShareEventBroadCastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SHARE_ACTION);
        ContextExtensions.registerReceiverCompat(context, receiver, filter);
    }

    public static void unregisterShareReceiver(Context context, ShareEventBroadCastReceiver receiver) {
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored, and the action comparison that follows is
        // case-insensitive.
        if (ObvivioUtils.isEmpty(action)) {
            return;
        }
        if (action.equalsIgnoreCase(SHARE_ACTION)) {
            dispatchShareEvent(intent);
        }
    }

    // Reports the package of the chosen share target, if the extras carry one
    public static void dispatchShareEvent(Intent intent) {
        BaseBundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // The first extra whose value is a ComponentName is taken as the share target; any later
        // ComponentName extras are ignored, and nothing is sent when there is none.
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof ComponentName) {
                CleverTapUtils.sendEventOnSharing(((ComponentName) value).getPackageName(), intent);
                break;
            }
        }
    }
}
