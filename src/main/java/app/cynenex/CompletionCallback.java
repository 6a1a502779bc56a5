/*
 * Callback with a single no-argument method that signals completion.
 */
package app.cynenex;

public interface CompletionCallback {
  void onComplete();
}
