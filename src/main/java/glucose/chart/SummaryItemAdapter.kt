package glucose.chart

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cgm.CGMTagSummaryData.Item
import app.cgm.CGMTagSummaryData.SummaryItemsHeader
import com.obvivio.basic.R
import com.obvivio.basic.cgm.domain.tracking.model.CGMLogType

/**
 * The CGM log summary's logged items (food or workout): a header row with the event's date, time
 * and description and the add-log and insight buttons, then one row per item with edit and delete,
 * which report the item's id and log type (the item's own, else the list's).
 */
class SummaryItemAdapter(
    private val addLogClickListener: View.OnClickListener,
    private val insightClickListener: View.OnClickListener,
    private val onEditClick: (Long, CGMLogType) -> Unit,
    private val onDeleteClick: (Long, CGMLogType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var header: SummaryItemsHeader? = null
    private var items: List<Item> = emptyList()
    private var logType: CGMLogType = CGMLogType.FOOD
    private var color: ColorStateList? = null

    @SuppressLint("NotifyDataSetChanged")
    fun submitFoodLogItems(
        header: SummaryItemsHeader?,
        items: List<Item>?,
        logType: CGMLogType,
        color: ColorStateList
    ) {
        this.header = header
        this.items = items ?: emptyList()
        this.logType = logType
        this.color = color
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (header == null && items.isEmpty()) 0 else items.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(inflater.inflate(R.layout.cgm_summary_items_header, parent, false))
        } else {
            ItemViewHolder(inflater.inflate(R.layout.cgm_summary_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(header)
            is ItemViewHolder -> items.getOrNull(position - 1)?.let { holder.bind(it) }
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val date: TextView = view.findViewById(R.id.items_header_date)
        private val description: TextView = view.findViewById(R.id.items_header_desc)
        private val addLog: TextView = view.findViewById(R.id.items_header_add)
        private val insight: TextView = view.findViewById(R.id.items_header_insight)

        fun bind(header: SummaryItemsHeader?) {
            date.text = header?.let { "${it.eventDate} ${it.eventTime}" }
            description.text = header?.eventDesc
            addLog.backgroundTintList = color
            addLog.setOnClickListener(addLogClickListener)
            insight.setOnClickListener(insightClickListener)
        }
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.summary_item_name)
        private val value: TextView = view.findViewById(R.id.summary_item_value)
        private val description: TextView = view.findViewById(R.id.summary_item_desc)
        private val edit: View = view.findViewById(R.id.summary_item_edit)
        private val delete: View = view.findViewById(R.id.summary_item_delete)

        fun bind(item: Item) {
            name.text = item.name
            value.text = item.value
            description.text = item.description
            val type = CGMLogType.findByType(item.logType) ?: logType
            edit.setOnClickListener { onEditClick(item.id, type) }
            delete.setOnClickListener { onDeleteClick(item.id, type) }
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}
