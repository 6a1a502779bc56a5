package glucose.chart

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cgm.CGMTrackedActivityData.Items
import com.obvivio.basic.R

/**
 * The CGM log review list (`CgmTrackEventActivity`): one checkable row per logged item (name and
 * value), starting from the server's selection; [selectedItems] answers the checked items' log ids.
 * (`CgmLogAdapter.kt` in this folder is another version's summary list, with listeners.)
 */
class CgmLogAdapter : RecyclerView.Adapter<CgmLogAdapter.ItemViewHolder>() {

    private var items: List<Items> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<Items>?) {
        this.items = items ?: emptyList()
        notifyDataSetChanged()
    }

    fun selectedItems(): List<Long> = items.filter { it.isSelected }.map { it.logId }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cgm_log_select_item, parent, false)
        )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val check: CheckBox = view.findViewById(R.id.log_select_check)
        private val value: TextView = view.findViewById(R.id.log_select_value)

        fun bind(item: Items) {
            check.setOnCheckedChangeListener(null)
            check.text = item.name
            check.isChecked = item.isSelected
            value.text = item.value
            check.setOnCheckedChangeListener { _, checked -> item.isSelected = checked }
        }
    }
}
