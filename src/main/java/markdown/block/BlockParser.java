package markdown.block;

import markdown.node.Block;
import markdown.parser.InlineParser;

/**
 * Parser for a specific block node.
 */
public interface BlockParser {

	/**
	 * @return true if this block can have child blocks, false otherwise
	 */
	boolean isContainer();

	/**
	 * Check if the block should be continued on the next line.
	 *
	 * @param state state for the current line
	 * @return the result of continuing parsing this block: either this block has matched the line and can continue,
	 * or it is finished now, or it did not match
	 */
	BlockContinue tryContinue(ParserState state);

	boolean canHaveLazyContinuationLines();

	/**
	 * @return node for this block
	 */
	Block getBlock();

	/**
	 * Add a line to this block.
	 *
	 * @param line the current line for this block
	 */
	void addLine(CharSequence line);

	/**
	 * @param block the block to check
	 * @return true if the block is possible as a child here; false otherwise
	 */
	boolean canContain(Block block);

	void parseInlines(InlineParser inlineParser);

	/**
	 * Close this block.
	 */
	void closeBlock();
}
