/*
 * Holds one int id in a public, static, non-final field.
 */
package app.ids2;

public final class StringIds {
    public static int a = 2131951624;
}
