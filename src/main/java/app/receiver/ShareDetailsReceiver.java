/*
 * Listens for the share-details broadcast and reports a sharing event with the package name of the
 * share target. The register and unregister methods attach and detach an instance. onReceive
 * checks the action and passes the intent to sendShareEvent, which looks through the extras for a
 * ComponentName.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.ObvivioUtils;

import compat.ReceiverCompat;

public class ShareDetailsReceiver extends BroadcastReceiver {

    // Reports the package of the first ComponentName found in the extras
    public static void sendShareEvent(Intent intent) {
        // Keys are visited in key-set order, so with several ComponentName extras the one reported
        // is not fixed. If no ComponentName is found, no event is sent.
        BaseBundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof ComponentName) {
                    String name = ((ComponentName) value).getPackageName();
                    CleverTapUtils.sendEventOnSharing(name, intent);
                    return;
                }
            }
        }
    }

    public static void register(Context context, ShareDetailsReceiver receiver) {
        // The filter names the same single action that onReceive checks for.
        IntentFilter intentFilter = new IntentFilter("com.obvivio.basic.ShareDetails");
        ReceiverCompat.registerReceiverInstantAppsFor(context, receiver, intentFilter);
    }

    public static void unregister(Context context, ShareDetailsReceiver receiver) {
        // A null receiver is skipped. Any exception from unregistering, such as for a receiver
        // that was never registered, goes to the crash reporter instead of being thrown.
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
        // The action comparison ignores case.
        if (!ObvivioUtils.isEmpty(action) && action.equalsIgnoreCase("com.obvivio.basic.ShareDetails")) {
            sendShareEvent(intent);
        }
    }

}
