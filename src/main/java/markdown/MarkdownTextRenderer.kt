/*
 * Renders Markdown into a TextView in one step, with a Markwon that handles tables, task lists,
 * strikethrough, HTML, spoilers and Glide-loaded images. The table look comes from color and
 * dimension resources that are read once in init. getInstance keeps one instance per process,
 * built from the first context it receives, so every later render shares the same plugins and
 * table style.
 */
package markdown

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.obvivio.basic.R
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.glide.GlideImagesPlugin
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.movement.MovementMethodPlugin
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import spoiler.SpoilerPlugin
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TableAwareMovementMethod
import tables.TableStyle
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin

class MarkdownTextRenderer(context: Context) {

    private var markwon: Markwon

    init {
        val borderColor = ContextCompat.getColor(context, R.color.table_border)
        val oddRowColor = ContextCompat.getColor(context, R.color.table_odd_row)
        val evenRowColor = ContextCompat.getColor(context, R.color.table_even_row)
        val headerRowColor = ContextCompat.getColor(context, R.color.table_header_row)
        val borderWidth = context.resources.getDimensionPixelSize(R.dimen.table_border_width)
        // BubbleViewFactory reads the same five resource values, so both renderers draw tables
        // alike, and changing one of these resources affects both.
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
            .usePlugin(TablePlugin.create(tableStyle))
            .usePlugin(MovementMethodPlugin.create(TableAwareMovementMethod.create()))
            .usePlugin(TaskListPlugin.create(context))
            .usePlugin(StrikethroughPlugin.create())
            .usePlugin(HtmlPlugin.create())
            .usePlugin(GlideImagesPlugin.create(Glide.with(context)))
            .build()
    }

    companion object {
        private object InstanceHolder {
            lateinit var INSTANCE: MarkdownTextRenderer

            /**
             * Builds on the first call only; later callers get the same object whatever context
             * they pass.
             */
            fun getOrCreate(context: Context): MarkdownTextRenderer {
                if (!InstanceHolder::INSTANCE.isInitialized) {
                    INSTANCE = MarkdownTextRenderer(context)
                }
                return getInstance()
            }

            fun getInstance() = INSTANCE
        }

        @JvmStatic
        fun getInstance(context: Context): MarkdownTextRenderer {
            return InstanceHolder.getOrCreate(context)
        }
    }

    /**
     * setMarkdown parses and renders the text and applies the result to the TextView in one call,
     * replacing any earlier content.
     */
    fun render(textView: TextView, text: String) {
        markwon.setMarkdown(textView, text)
    }
}
