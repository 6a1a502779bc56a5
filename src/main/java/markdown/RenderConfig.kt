package markdown

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import io.noties.markwon.ext.tables.Table
import org.commonmark.ext.gfm.tables.TableBlock

/**
 * How [TableEntryMarkdownAdapter] shows a markdown table: a layout ([tableLayout]) holding a [TableLayout]
 * ([tableId], or the layout's root when 0), one row per table row and one cell per column, each cell a text view
 * of [cellLayout] with [cellPadding] around it, aligned as the table's column says, its content rendered by the
 * [BubbleViewFactory].
 */
class RenderConfig private constructor(
    @LayoutRes private val tableLayout: Int,
    @IdRes private val tableId: Int,
    @LayoutRes private val cellLayout: Int,
    private val cellPadding: Int
) {

    /** A table's view; the adapter keeps it as the view's tag to reuse it. */
    class TableHolder(val itemView: View, val table: TableLayout)

    fun createHolder(inflater: LayoutInflater, parent: ViewGroup): TableHolder {
        val view = inflater.inflate(tableLayout, parent, false)
        val table = if (tableId == 0) view as TableLayout else view.findViewById(tableId)
        return TableHolder(view, table)
    }

    fun bindViewHolder(factory: BubbleViewFactory, holder: TableHolder, node: TableBlock) {
        holder.table.removeAllViews()
        val table = factory.renderTable(node) ?: return
        val inflater = LayoutInflater.from(holder.table.context)
        for (row in table.rows()) {
            val tableRow = TableRow(holder.table.context)
            for (column in row.columns()) {
                val cell = inflater.inflate(cellLayout, tableRow, false) as TextView
                cell.setPadding(cellPadding, cellPadding, cellPadding, cellPadding)
                cell.gravity = when (column.alignment()) {
                    Table.Alignment.CENTER -> Gravity.CENTER_HORIZONTAL
                    Table.Alignment.RIGHT -> Gravity.END
                    else -> Gravity.START
                }
                factory.setRendered(cell, column.content())
                tableRow.addView(cell)
            }
            holder.table.addView(tableRow)
        }
    }

    class Builder internal constructor() {
        private var tableLayout = 0
        private var tableId = 0
        private var cellLayout = 0
        private var cellPadding = 0

        fun tableLayout(@LayoutRes layout: Int, @IdRes tableId: Int): Builder = apply {
            this.tableLayout = layout
            this.tableId = tableId
        }

        fun cellLayout(@LayoutRes layout: Int): Builder = apply { cellLayout = layout }

        fun cellPadding(padding: Int): Builder = apply { cellPadding = padding }

        fun build(): RenderConfig = RenderConfig(tableLayout, tableId, cellLayout, cellPadding)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
