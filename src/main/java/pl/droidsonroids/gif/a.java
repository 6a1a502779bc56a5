/*
 * Declares an interface whose single method takes one int and returns nothing.
 */
package pl.droidsonroids.gif;

public interface a {
    void a(int value);
}
