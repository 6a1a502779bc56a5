/*
 * Single-method callback invoked with no arguments when an action happens.
 */
package chat.audio

public interface ActionCallback {
    public fun onAction()
}
