/*
 * Declares an empty final class; no fields or methods are declared in it.
 */
package okio;

public final class t {
}
