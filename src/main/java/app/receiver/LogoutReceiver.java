/*
 * Broadcast receiver that, for any intent it receives, logs a debug line and opens the logout
 * dialog activity with the receiving context.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.LogoutDialogActivity;

public class LogoutReceiver extends BroadcastReceiver {

    public static final String TAG = "e";

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.debug(TAG, "::on receiver called::");
        LogoutDialogActivity.launch(context, null);
    }

}
