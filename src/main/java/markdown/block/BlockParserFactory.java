package markdown.block;

/**
 * Parser factory for a specific block node.
 */
public interface BlockParserFactory {

	/**
	 * Attempt to parse a block starting at the current line.
	 *
	 * @param state state for the current line
	 * @param matchedBlockParser the matched block parser and its content
	 * @return result if the factory handles this type of block, {@code null} otherwise
	 */
	BlockStart tryStart(ParserState state, BlockContent matchedBlockParser);
}
