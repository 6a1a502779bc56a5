package listeners;

/**
 * Hears the state updates (split install states and the like) that a Play Core registry passes on
 * (app.cynenex.DynamicReceiverRegistry.notifyListeners, ListenerSet).
 */
public interface StateUpdateListener {
  void onStateUpdate(Object state);
}
