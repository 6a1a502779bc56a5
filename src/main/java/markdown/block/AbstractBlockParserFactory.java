package markdown.block;

/**
 * Convenience base class for {@link BlockParserFactory} implementations.
 */
public abstract class AbstractBlockParserFactory implements BlockParserFactory {
}
