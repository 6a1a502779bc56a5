/*
 * Broadcast receiver that passes every intent it receives to its owning registry's
 * onIntentReceived.
 */
package app.cynenex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards received broadcasts to the registry that registered it.
 */
final class ForwardingReceiver extends BroadcastReceiver {

  final DynamicReceiverRegistry owner;

  ForwardingReceiver(DynamicReceiverRegistry owner, ReceiverFactory factory) {
    this.owner = owner;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Runs on the main thread, because the registry registers this receiver without a Handler.
    owner.onIntentReceived(context, intent);
  }
}
