package markdown

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import org.commonmark.node.Node

/**
 * How [TableEntryMarkdownAdapter] shows a markdown block that is no table: a layout of its own ([layoutResId]) whose
 * text view ([contentRootId], or the layout's root when 0) gets the block rendered by the [BubbleViewFactory].
 */
open class LayoutSpec(
    @LayoutRes private val layoutResId: Int,
    @IdRes private val contentRootId: Int = 0
) {

    /** A block's view; the adapter keeps it as the view's tag to reuse it. */
    class ItemHolder(val itemView: View, val textView: TextView)

    fun createHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val view = inflater.inflate(layoutResId, parent, false)
        val textView = if (contentRootId == 0) view as TextView else view.findViewById(contentRootId)
        return ItemHolder(view, textView)
    }

    fun bindViewHolder(factory: BubbleViewFactory, holder: ItemHolder, node: Node) {
        factory.setRendered(holder.textView, factory.render2(node))
    }
}
