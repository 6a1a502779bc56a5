package markdown.block;

import org.commonmark.internal.BlockStartImpl;

/**
 * Result object for starting parsing of a block, see static methods for constructors.
 */
public abstract class BlockStart {

	protected BlockStart() {
	}

	/**
	 * @return the result object for not matched block start
	 */
	public static BlockStart none() {
		return null;
	}

	/**
	 * @param blockParsers the block parsers that were started
	 * @return the result object
	 */
	public static BlockStart of(BlockParser... blockParsers) {
		return new BlockStartImpl(blockParsers);
	}

	public abstract BlockStart atIndex(int index);

	public abstract BlockStart atColumn(int column);

	public abstract BlockStart replaceActiveBlockParser();
}
