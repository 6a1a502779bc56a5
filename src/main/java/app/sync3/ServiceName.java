/*
 * Holds a short class-name string in a public, reassignable static field.
 */
package app.sync3;

public final class ServiceName {
    public static String className = "mh0.g";
}
