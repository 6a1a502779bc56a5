package app.html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * A node of the html tags tree: either a block ({@link ParentNode}) or an inline ({@link LeafNode}) node.
 */
public interface HtmlNode {

    /**
     * Represents block node, that could have child nodes
     */
    interface ParentNode extends HtmlNode {

        /**
         * @return parent node, if any; or {@code null} otherwise
         */
        @Nullable
        ParentNode parent();

        /**
         * @return list of children for this node. If node has no children, empty list is returned
         */
        @NonNull
        List<ParentNode> children();
    }

    /**
     * Represents inline node.
     */
    interface LeafNode extends HtmlNode {

    }

    /**
     * @return true for block nodes
     */
    boolean isBlock();

    /**
     * @return this instance as {@link ParentNode}
     * @throws ClassCastException when this method is called for instance of inline node
     */
    @NonNull
    ParentNode asBlock();

    /**
     * @return true once an end position has been set
     */
    boolean isClosed();

    /**
     * @return start position of the node
     */
    int start();

    /**
     * @return end position of the node, <code>-1</code> when the node is not closed
     */
    int end();

    /**
     * @return tag name
     */
    @NonNull
    String name();

    /**
     * @return attributes of the tag
     */
    @NonNull
    Map<String, String> attributes();

}
