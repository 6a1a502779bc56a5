/*
 * Returns a new StringBuilder seeded with value; a null value appends the text "null".
 */
package util.text;

public final class StringBuilders {

    public static StringBuilder of(String value) {
        return new StringBuilder().append(value);
    }
}
