/*
 * Keeps one broadcast receiver registered on the application context only while the foreground
 * flag is set or at least one listener exists, and routes each received intent to the subclass's
 * onIntentReceived. Each synchronized mutator changes that state and then calls
 * updateRegistration, which registers a ForwardingReceiver when something needs it and unregisters
 * it once nothing does. notifyListeners passes a state object to every listener.
 */
package app.cynenex;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

import listeners.StateUpdateListener;

public abstract class DynamicReceiverRegistry {

  public final PlayCoreLogger logger;

  private final IntentFilter filter;
  private final Context appContext;

  /**
   * Raw set whose entries are cast to StateUpdateListener when notified; adding the same listener
   * twice keeps one entry.
   */
  protected final Set listeners = new HashSet();
  private volatile boolean inForeground = false;
  /**
   * Null exactly when no receiver is registered; only updateRegistration changes it, and it runs
   * only under the lock of a synchronized caller.
   */
  @Nullable
  private ForwardingReceiver receiver = null;

  protected abstract void onIntentReceived(Context context, Intent intent);

  protected DynamicReceiverRegistry(
      PlayCoreLogger logger, IntentFilter filter, Context context) {
    this.logger = logger;
    this.filter = filter;
    this.appContext = AppContextProvider.getApplicationContext(context);
  }

  /** Updates whether we are currently registered as a receiver. */
  private final void updateRegistration() {
    // The null check prevents a second registration when a listener is added while a receiver is
    // already registered.
    if ((inForeground || !listeners.isEmpty()) && receiver == null) {
      receiver = new ForwardingReceiver(this, null);
      if (Build.VERSION.SDK_INT >= 33) {
        appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
      } else {
        appContext.registerReceiver(receiver, filter);
      }
    }
    // Setting receiver to null afterwards lets a later listener or foreground change trigger a
    // fresh registration.
    if (!inForeground && listeners.isEmpty() && receiver != null) {
      appContext.unregisterReceiver(receiver);
      receiver = null;
    }
  }

  /** Registers a listener. */
  public final synchronized void registerListener(StateUpdateListener listener) {
    logger.d("registerListener");
    Preconditions.checkNotNull(listener, "Registered Play Core listener should not be null.");
    listeners.add(listener);
    updateRegistration();
  }

  /** Sets whether the receiver stays registered even without listeners. */
  public final synchronized void setInForeground(boolean inForeground) {
    this.inForeground = inForeground;
    updateRegistration();
  }

  /** Unregisters a listener that was previously registered via registerListener. */
  public final synchronized void unregisterListener(StateUpdateListener listener) {
    logger.d("unregisterListener");
    Preconditions.checkNotNull(listener, "Unregistered Play Core listener should not be null.");
    listeners.remove(listener);
    updateRegistration();
  }

  /** Notifies all registered listeners with a state update. */
  public final synchronized void notifyListeners(Object state) {
    // Iterates a copy, so a listener that registers or unregisters during its callback (the
    // reentrant lock allows it) cannot cause a ConcurrentModificationException.
    for (Object listener : new HashSet(listeners)) {
      ((StateUpdateListener) listener).onStateUpdate(state);
    }
  }

}
