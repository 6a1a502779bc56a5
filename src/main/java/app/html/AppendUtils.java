package app.html;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Helper class with routines that deal with appending chars and sequence without dealing with {@link IOException}-s.
 */
abstract class AppendUtils {

    /**
     * Appendable declares IOException. It is rethrown unchecked so callers appending to builders
     * need no try block.
     */
    static void appendChar(@NonNull Appendable destination, char character) {
        try {
            destination.append(character);
        } catch (IOException ioError) {
            throw new RuntimeException(ioError);
        }
    }

    static void appendSequence(@NonNull Appendable destination, @NonNull CharSequence source) {
        try {
            destination.append(source);
        } catch (IOException ioError) {
            throw new RuntimeException(ioError);
        }
    }
}
