package markdown.block;

/**
 * Provides block content.
 */
public interface BlockContent {

	BlockParser getMatchedBlockParser();

	CharSequence getContent();
}
