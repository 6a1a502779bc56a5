/*
 * Treats a status code as a client error when it is 400 through 499 inclusive.
 */
package app.analytics4;

public class HttpStatusUtils {
    public static boolean isClientError(int statusCode) {
        return statusCode >= 400 && statusCode < 500;
    }
}
