package transforms;

/**
 * The function to map a string onto another string.
 */
public interface StringTransform {
    /**
     * Maps input to an output string; null handling is left to implementations.
     */
    String transform(String input);
}
