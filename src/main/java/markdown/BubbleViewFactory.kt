/*
 * Builds one Markwon instance, using table colors and border width from resources, and then
 * exposes it in steps. parse2 parses the text and splits the document into its top-level nodes,
 * render2 turns one node into styled text, setRendered puts that text on a TextView, and
 * renderTable converts a TableBlock node for separate table display. TableEntryMarkdownAdapter
 * uses these steps to put each top-level node in its own child view. All calls share the same
 * markwon, so the plugins set at construction apply to every step.
 */
package markdown

import android.content.Context
import android.text.Spanned
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.obvivio.basic.R
import org.commonmark.ext.gfm.tables.TableBlock
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.glide.GlideImagesPlugin
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.noties.markwon.ext.tables.Table
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonReducer
import io.noties.markwon.movement.MovementMethodPlugin
import org.commonmark.node.Node
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import spoiler.SpoilerPlugin
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.recycler.table.TableEntryPlugin
import io.noties.markwon.ext.tables.TableAwareMovementMethod
import tables.TableStyle
import io.noties.markwon.ext.tasklist.TaskListPlugin

/**
 * Same plugins as MarkdownTextRenderer, except that tables use TableEntryPlugin. Callers can parse
 * once and render each returned node on its own.
 */
class BubbleViewFactory(context: Context) {

    private var markwon: Markwon

    /**
     * Created on the first parse and then reused for every later call.
     */
    private val directChildren = lazy { createDirectChildren() }
    private val directChildrenParser get() = directChildren.value

    init {
        val borderColor = ContextCompat.getColor(context, R.color.table_border)
        val oddRowColor = ContextCompat.getColor(context, R.color.table_odd_row)
        val evenRowColor = ContextCompat.getColor(context, R.color.table_even_row)
        val headerRowColor = ContextCompat.getColor(context, R.color.table_header_row)
        // ContextCompat.getColor resolves each color for the given context, and
        // getDimensionPixelSize rounds the border width to whole pixels.
        val borderWidth = context.resources.getDimensionPixelSize(R.dimen.table_border_width)
        val tableStyle = TableStyle.builder(context)
            .borderWidth(borderWidth)
            .borderColor(borderColor)
            .oddRowColor(oddRowColor)
            .evenRowColor(evenRowColor)
            .headerRowColor(headerRowColor)
            .build()
        markwon = Markwon.builder(context)
            .usePlugin(MarkwonInlineParserPlugin.create())
            .usePlugin(SoftBreakAddsNewLinePlugin.create())
            .usePlugin(SpoilerPlugin.create())
            .usePlugin(TableEntryPlugin.create(tableStyle))
            .usePlugin(MovementMethodPlugin.create(TableAwareMovementMethod.create()))
            .usePlugin(TaskListPlugin.create(context))
            .usePlugin(StrikethroughPlugin.create())
            .usePlugin(HtmlPlugin.create())
            .usePlugin(GlideImagesPlugin.create(Glide.with(context)))
            .build()
    }

    /**
     * Looked up from the built markwon. It is null only when no TableEntryPlugin is registered,
     * and the builder below registers one.
     */
    val tablePlugin: TableEntryPlugin?
        get() = markwon.getPlugin(TableEntryPlugin::class.java)

    private fun createDirectChildren(): MarkwonReducer = MarkwonReducer.directChildren()

    fun renderTable(tableBlock: TableBlock): Table? = Table.parse(markwon, tableBlock)

    /**
     * For text made of a paragraph, a table and another paragraph, this returns three nodes in
     * document order, and the middle one is a TableBlock.
     */
    fun parse2(markdown: String): List<Node> {
        val document = markwon.parse(markdown)
        return reduceChildren(document)
    }

    fun reduceChildren(document: Node): List<Node> {
        return directChildrenParser.reduce(document)
    }

    fun render2(node: Node): Spanned {
        return markwon.render(node)
    }

    fun setRendered(textView: TextView, spanned: Spanned) {
        markwon.setParsedMarkdown(textView, spanned)
    }

    companion object {
        private object InstanceHolder {
            lateinit var INSTANCE: BubbleViewFactory

            /**
             * The first context passed in builds the instance. Later calls ignore their context
             * argument and return that same object.
             */
            fun getOrCreate(context: Context): BubbleViewFactory {
                if (!InstanceHolder::INSTANCE.isInitialized) {
                    INSTANCE = BubbleViewFactory(context)
                }
                return getInstance()
            }

            fun getInstance() = INSTANCE
        }

        @JvmStatic
        fun getInstance(context: Context): BubbleViewFactory {
            return InstanceHolder.getOrCreate(context)
        }
    }
}
