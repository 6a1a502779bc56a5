/*
 * Single-method callback with no arguments or result, usable as a lambda target.
 */
package app.timing;

public interface TimedCallback {
    void run();
}
