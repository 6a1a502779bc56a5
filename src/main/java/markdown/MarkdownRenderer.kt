/*
 * Renders Markdown straight into a TextView using one shared Markwon built from the six plugins
 * below, with no table, task list or image plugins. getInstance returns a single process-wide
 * instance that is built on first use.
 */
package markdown

import android.content.Context
import android.widget.TextView
import html.HtmlTagPlugin
import io.noties.markwon.core.CorePlugin
import markwon.BasicMarkupPlugin
import markwon.Markwon
import softbreak.SoftBreakPlugin
import spoiler.SpoilerPlugin
import strikethrough.StrikethroughTextPlugin

class MarkdownRenderer(context: Context) {
    /**
     * CorePlugin comes from the io.noties package, while the Markwon type and the other plugins
     * come from this project's own packages.
     */
    private var markwon: Markwon = Markwon.builder(context)
        .usePlugin(CorePlugin.create())
        .usePlugin(SpoilerPlugin.create())
        .usePlugin(HtmlTagPlugin.create())
        .usePlugin(SoftBreakPlugin.create())
        .usePlugin(BasicMarkupPlugin.create())
        .usePlugin(StrikethroughTextPlugin.create())
        .build()

    companion object {
        private object InstanceHolder {
            lateinit var instance: MarkdownRenderer

            /**
             * Only the first call's context is used; contexts passed later are ignored.
             */
            fun getOrCreate(context: Context): MarkdownRenderer {
                if (!InstanceHolder::instance.isInitialized) {
                    instance = MarkdownRenderer(context)
                }

                return getInstance()
            }

            fun getInstance() = instance
        }

        @JvmStatic
        fun getInstance(context: Context): MarkdownRenderer {
            return InstanceHolder.getOrCreate(context)
        }
    }

    fun render(textView: TextView, text: String) {
        markwon.setMarkdown(textView, text)
    }
}
