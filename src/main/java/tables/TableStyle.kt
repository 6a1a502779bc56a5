package tables

import android.content.Context
import io.noties.markwon.ext.tables.TableTheme

/**
 * The look of the markdown renderers' tables (markdown.MarkdownTextRenderer, BubbleViewFactory): Markwon's
 * [TableTheme] under the names its callers use. [builder] starts from Markwon's defaults for the context (cell
 * padding, text colour), which the callers' border width and row colours then replace.
 */
object TableStyle {

    @JvmStatic
    fun builder(context: Context): Builder = Builder(TableTheme.buildWithDefaults(context))

    class Builder internal constructor(private val theme: TableTheme.Builder) {
        fun borderWidth(width: Int): Builder = apply { theme.tableBorderWidth(width) }
        fun borderColor(color: Int): Builder = apply { theme.tableBorderColor(color) }
        fun oddRowColor(color: Int): Builder = apply { theme.tableOddRowBackgroundColor(color) }
        fun evenRowColor(color: Int): Builder = apply { theme.tableEvenRowBackgroundColor(color) }
        fun headerRowColor(color: Int): Builder = apply { theme.tableHeaderRowBackgroundColor(color) }
        fun build(): TableTheme = theme.build()
    }
}
