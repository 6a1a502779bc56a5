/*
 * Stores the same short class-name string in a writable static field.
 */
package app.sync3;

public final class ServiceRef {
    public static String className = "mh0.g";
}
