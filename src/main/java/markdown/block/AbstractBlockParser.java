/*
 * Supplies default BlockParser behaviour for leaf blocks: not a container, no lazy continuation
 * lines, rejects every child block, and ignores added lines, inline parsing and closing, leaving
 * tryContinue and getBlock to subclasses.
 */
package markdown.block;

import markdown.node.Block;
import markdown.parser.InlineParser;

/**
 * A convenience implementation of {@link BlockParser}.
 * Does not contain any blocks.
 */
public abstract class AbstractBlockParser implements BlockParser {

	@Override
	public boolean isContainer() {
		return false;
	}

	@Override
	public boolean canHaveLazyContinuationLines() {
		return false;
	}

	@Override
	public void addLine(CharSequence line) {
	}

	@Override
	public boolean canContain(Block block) {
		return false;
	}

	@Override
	public void parseInlines(InlineParser inlineParser) {
	}

	@Override
	public void closeBlock() {
	}
}
