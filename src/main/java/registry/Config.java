/*
 * Holds one public, non-final static string that any code may read or reassign.
 */
package registry;

public class Config {
    public static String token = "JLOTA";
}
