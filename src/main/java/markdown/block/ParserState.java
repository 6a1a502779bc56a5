package markdown.block;

/**
 * Parser state for a specific line.
 */
public interface ParserState {

	/**
	 * @return current line
	 */
	CharSequence getLine();

	int getNextNonSpaceIndex();

	int getNextNonSpaceColumn();

	/**
	 * @return the active block parser
	 */
	BlockParser getActiveBlockParser();

	int getColumn();

	int getIndex();

	/**
	 * @return whether the rest of the line is blank
	 */
	boolean isBlank();
}
