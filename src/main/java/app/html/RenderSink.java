package app.html;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Takes html text and hands collected tag nodes to callbacks.
 */
public abstract class RenderSink {

    /**
     * @param <T>  CharSequence and Appendable
     * @param dest target for appending
     * @param text html text to process
     */
    public abstract <T extends Appendable & CharSequence> void appendText(@NonNull T dest, @NonNull String text);

    /**
     * Passes collected block nodes to the callback.
     */
    public abstract void renderBlock(int nodeId, @NonNull ListCallback<HtmlNode.ParentNode> listCallback);

    /**
     * Passes collected inline nodes to the callback.
     */
    public abstract void renderInline(int nodeId, @NonNull ListCallback<HtmlNode.LeafNode> listCallback);

    public abstract void reset();

    /**
     * Receives a list of collected nodes
     *
     * @param <T> type of node, either inline or block
     */
    public interface ListCallback<T> {

        /**
         * Gets the nodes collected for the requested id, typed as block or inline nodes depending
         * on which render method received the callback.
         */
        void onResult(@NonNull List<T> nodes);

    }
}
