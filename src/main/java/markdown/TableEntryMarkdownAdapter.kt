package markdown

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.forEach
import androidx.core.view.isVisible
import java.util.WeakHashMap
import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.node.Node

abstract class TableEntryMarkdownAdapter(
    private val tableEntryMarkdown: BubbleViewFactory,
    private val layoutInflater: LayoutInflater
) {

    private lateinit var simpleEntry: LayoutSpec
    private lateinit var tableEntry: RenderConfig
    /**
     * Keyed by String.hashCode alone and never cleared, so it grows with each distinct hash while
     * the adapter lives.
     */
    private val markdownCache = mutableMapOf<Int, List<Node>>()
    private val markdownCacheText = mutableMapOf<Int, String>()
    private val renderedText = WeakHashMap<ViewGroup, String>()

    /**
     * Layout spec for inflating tables
     */
    abstract fun createTableEntry(): RenderConfig

    /**
     * Layout spec for inflating simple entries
     */
    abstract fun createSimpleEntry(): LayoutSpec

    /**
     * Stored on the parent's tag to record which text it last showed.
     */
    data class MarkdownMetaData(val hash: Int)

    private fun getTagMetaData(parent: ViewGroup): MarkdownMetaData? {
        val tag = parent.tag
        return if (tag is MarkdownMetaData) {
            tag
        } else {
            null
        }
    }

    private fun parseCached(markdown: String, canCache: Boolean): List<Node> {
        // With canCache false, the text is parsed every time and the cache is left untouched.
        if (!canCache) return tableEntryMarkdown.parse2(markdown)
        val hashCode = markdown.hashCode()
        val cached = markdownCache[hashCode]
        if (cached != null && markdownCacheText[hashCode] == markdown) return cached
        Log.d("test", "$hashCode: Cache miss: parseMarkdown")
        return tableEntryMarkdown.parse2(markdown).also {
            markdownCache[hashCode] = it
            markdownCacheText[hashCode] = markdown
        }
    }

    // Creates the entry on first use and reuses it afterwards
    private fun obtainSimpleEntry(): LayoutSpec {
        if (!::simpleEntry.isInitialized) {
            simpleEntry = createSimpleEntry()
        }
        return simpleEntry
    }

    // Creates the entry on first use and reuses it afterwards
    private fun obtainTableEntry(): RenderConfig {
        if (!::tableEntry.isInitialized) {
            tableEntry = createTableEntry()
        }
        return tableEntry
    }

    fun setMarkdownText(
        parent: ViewGroup,
        markdown: String,
        canCache: Boolean = true,
        recycle: Boolean = true
    ) {
        val markdownHash = markdown.hashCode()
        val renderMetaData = getTagMetaData(parent)
        //If the hash code matches the one set in the tag,
        // we probably don't need to re-render since it's a static content.
        val markdownHasBeenRendered =
            renderMetaData?.hash == markdownHash && renderedText[parent] == markdown
        if (markdownHasBeenRendered) return
        if (!recycle) {
            //For entries that should not be recycled, we set visibility of all entries to gone first.
            //The renderer will set them visible as needed.
            parent.forEach {
                it.isVisible = false
            }
        }
        Log.d("test", "$markdownHash: New container, rendering, $parent")
        val parsed = parseCached(markdown, canCache)
        parsed.forEachIndexed { i, node ->
            val childView = if (i < parent.childCount) parent.getChildAt(i) else null
            val childTag = childView?.tag
            if (node is TableBlock) {
                //render table or update
                val tableBlock = tableEntryMarkdown.renderTable(node)
                // When renderTable returns null, position i is left as it was. It keeps its old
                // content, and it stays hidden if recycle is false.
                if (tableBlock != null) {
                    val tableEntryImpl = obtainTableEntry()
                    val tableHolder = if (childTag is RenderConfig.TableHolder) {
                        //table already exists, nothing to inflate
                        childTag
                    } else {
                        Log.d("test", "$markdownHash: No tableHolder at $i, $parent")
                        childView?.let(parent::removeView)
                        val tableHolder = tableEntryImpl.createHolder(layoutInflater, parent)
                        parent.addView(tableHolder.itemView, i)
                        tableHolder
                    }
                    tableHolder.itemView.isVisible = true
                    //Make tag to check for when rendering again
                    tableHolder.itemView.tag = tableHolder
                    tableEntryImpl.bindViewHolder(tableEntryMarkdown, tableHolder, node)
                }
            } else {
                val simpleEntryImpl = obtainSimpleEntry()
                val itemHolder = if (childTag is LayoutSpec.ItemHolder) {
                    //item already exists, nothing to inflate
                    childTag
                } else {
                    Log.d("test", "$markdownHash: No simpleHolder at $i, $parent")
                    childView?.let(parent::removeView)
                    val itemHolder = simpleEntryImpl.createHolder(layoutInflater, parent)
                    parent.addView(itemHolder.itemView, i)
                    itemHolder
                }
                itemHolder.itemView.isVisible = true
                //Make tag to check for when rendering again
                itemHolder.itemView.tag = itemHolder
                simpleEntryImpl.bindViewHolder(tableEntryMarkdown, itemHolder, node)
            }
        }
        //hide extras
        for (i in parsed.size until parent.childCount) {
            // Extras are hidden rather than removed, so a later, longer text can reuse them by
            // position.
            val extraChild = parent.getChildAt(i)
            Log.d("test", "$markdownHash: Removing extra child at $i, $parent")
            extraChild.isVisible = false
        }
        // Written only after every child is bound. If binding throws, the next call renders again
        // instead of returning early.
        parent.tag = MarkdownMetaData(markdownHash)
        renderedText[parent] = markdown
    }
}
