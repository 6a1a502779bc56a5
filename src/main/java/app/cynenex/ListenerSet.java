package app.cynenex;

import androidx.annotation.GuardedBy;

import java.util.HashSet;
import java.util.Set;

import listeners.StateUpdateListener;

/** A synchronized set of state update listeners. */
public final class ListenerSet {

  @GuardedBy("this")
  protected final Set listeners = new HashSet();

  /** Adds a listener to the set, if it wasn't already present. */
  public final synchronized void addListener(StateUpdateListener listener) {
    listeners.add(listener);
  }

  /** Removes a listener, if it was present. */
  public final synchronized void removeListener(StateUpdateListener listener) {
    listeners.remove(listener);
  }

  /** Notifies all registered listeners. */
  public final synchronized void notifyListeners(Object update) {
    for (StateUpdateListener listener :
        new HashSet<StateUpdateListener>((Set<StateUpdateListener>) listeners)) {
      listener.onStateUpdate(update);
    }
  }
}
