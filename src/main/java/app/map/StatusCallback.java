/*
 * Listener contract for passing text messages and a completion signal.
 */
package app.map;

public interface StatusCallback {
    void onFinished();

    void onMessage(String message);
}
