/*
 * Implements the html tag tree nodes. A shared base holds name, attributes and a start/end
 * position, with an inline leaf variant and a block variant that has a parent link and a child
 * list. A node is open while endPos is -1. close sets the end only once, and closing a block also
 * closes every still-open descendant at the same position.
 */
package app.html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

abstract class AbstractNode implements HtmlNode {

    final String name;
    final Map<String, String> attributes;
    final int startPos;
    /**
     * -1 marks an open node; both isClosed and end rely on this sentinel.
     */
    int endPos = -1;

    protected AbstractNode(@NonNull String name, int startPos, @NonNull Map<String, String> attributes) {
        this.name = name;
        this.startPos = startPos;
        this.attributes = attributes;
    }

    @NonNull
    @Override
    public Map<String, String> attributes() {
        return attributes;
    }

    @Override
    public int end() {
        return endPos;
    }

    /**
     * For example, start 5 closed at 5 gives true, while an open node started at 5 compares 5 with
     * -1 and gives false.
     */
    public boolean isZeroLength() {
        return startPos == endPos;
    }

    @Override
    public boolean isClosed() {
        return endPos > -1;
    }

    @NonNull
    @Override
    public String name() {
        return name;
    }

    @Override
    public int start() {
        return startPos;
    }

    static class InlineNode extends AbstractNode implements LeafNode {

        InlineNode(@NonNull String name, int startPos, @NonNull Map<String, String> attributes) {
            super(name, startPos, attributes);
        }

        @NonNull
        @Override
        public ParentNode asBlock() {
            throw new ClassCastException("Cannot cast Inline instance to Block");
        }

        @Override
        public boolean isBlock() {
            return false;
        }

        void close(int pos) {
            // The first close wins; later calls with another position are ignored.
            if (!isClosed()) {
                endPos = pos;
            }
        }

        @Override
        public String toString() {
            return "InlineImpl{" +
                    "name='" + name + '\'' +
                    ", start=" + startPos +
                    ", end=" + endPos +
                    ", attributes=" + attributes +
                    '}';
        }
    }

    static class BlockNode extends AbstractNode implements ParentNode {

        final BlockNode parentNode;

        /**
         * Null means no children; children() turns that into an empty list.
         */
        List<BlockNode> children;

        @NonNull
        static BlockNode create(@NonNull String name,
                                int start,
                                @NonNull Map<String, String> attributes,
                                @Nullable BlockNode parentNode) {
            return new BlockNode(name, start, attributes, parentNode);
        }

        BlockNode(@NonNull String name,
                  int start,
                  @NonNull Map<String, String> attributes,
                  @Nullable BlockNode parentNode) {
            super(name, start, attributes);
            this.parentNode = parentNode;
        }

        @NonNull
        @Override
        public ParentNode asBlock() {
            return this;
        }

        @NonNull
        @Override
        public Map<String, String> attributes() {
            return attributes;
        }

        @Nullable
        @Override
        public ParentNode parent() {
            return parentNode;
        }

        @Override
        public boolean isBlock() {
            return true;
        }

        @NonNull
        @Override
        public List<ParentNode> children() {
            // The unmodifiable wrapper is a view, so children added to this node later still
            // appear in a list obtained earlier.
            return children == null
                    ? Collections.<ParentNode>emptyList()
                    : Collections.<ParentNode>unmodifiableList(children);
        }

        void close(int pos) {
            if (!isClosed()) {
                endPos = pos;
                if (children != null) {
                    for (BlockNode node : children) {
                        // Children already closed keep their own end, and their subtrees are not
                        // revisited; for example, closing a block at 40 sets its open children and
                        // their open descendants to 40.
                        node.close(pos);
                    }
                }
            }
        }

        @NonNull
        static BlockNode createRoot() {
            // A null parent makes parent() return null, marking the top of the tree.
            return new BlockNode("", 0, Collections.<String, String>emptyMap(), null);
        }

        @Override
        public String toString() {
            // Prints only the parent's name, not the parent itself, so printing a node does not
            // recurse up through its ancestors, while children are printed in full.
            return "BlockImpl{" +
                    "name='" + name + '\'' +
                    ", start=" + startPos +
                    ", end=" + endPos +
                    ", attributes=" + attributes +
                    ", parent=" + (parentNode != null ? parentNode.name() : null) +
                    ", children=" + children +
                    '}';
        }
    }
}
