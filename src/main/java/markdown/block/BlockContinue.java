package markdown.block;

import org.commonmark.internal.BlockContinueImpl;

/**
 * Result object for continuing parsing of a block, see static methods for constructors.
 */
public class BlockContinue {

	protected BlockContinue() {
	}

	public static BlockContinue atIndex(int index) {
		return new BlockContinueImpl(-1, index, false);
	}

	public static BlockContinue atColumn(int column) {
		return new BlockContinueImpl(column, -1, false);
	}

	/**
	 * Finished parsing the block.
	 *
	 * @return the result object
	 */
	public static BlockContinue finished() {
		return new BlockContinueImpl(-1, -1, true);
	}

	/**
	 * Not able to continue this block.
	 *
	 * @return the result object
	 */
	public static BlockContinue none() {
		return null;
	}
}
