/*
 * Shows a list of SlotItem pairs in a RecyclerView, one padded text row each, and narrows the list
 * by a text query. The list passed to the constructor stays the source, and filter rebuilds the
 * shown copy from it and triggers a full rebind.
 */
package nutrition.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils

class UserInfoAdapter(
    private val context: Context,
    originalDataList: List<SlotItem>
) :
    RecyclerView.Adapter<UserInfoAdapter.TextHolder>() {
    private val originalData: List<SlotItem> = originalDataList
    /**
     * This is a separate copy, so clearing and refilling it in filter leaves the caller's list
     * untouched.
     */
    private val filteredData: MutableList<SlotItem> = ArrayList(originalDataList)
    private val padding: Int

    init {
        // The size is in pixels, read once, and applied to all four sides of each row in
        // onCreateViewHolder.
        padding = context.resources.getDimensionPixelSize(R.dimen.itemPadding)
    }

    /**
     * Keeps items whose type contains input, ignoring case: for example "TEIN" keeps the type
     * "Protein". The value is never searched, and empty input restores every item.
     */
    fun filter(input: String) {
        val originalDataTemp = ArrayList(originalData)
        val data: List<SlotItem> = if (input.isNotEmpty()) {
            originalDataTemp.filter { slotItem: SlotItem ->
                slotItem.type.contains(
                    input,
                    ignoreCase = true
                )
            }
        } else {
            originalData
        }
        filteredData.clear()
        filteredData.addAll(data)
        // The shown rows can change arbitrarily, so the whole list is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val textView = holder.textView
        val data: SlotItem = filteredData[position]
        // Type is shown plain and value bold; a null value concatenates as the literal text
        // "null".
        textView.text = HtmlUtils.fromHtml(data.type + "   :   <b>" + data.value + "</b>")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextHolder {
        // Rows are built in code rather than inflated, and TextHolder depends on this view being a
        // TextView.
        val textView = MaterialTextView(parent.context)
        textView.setPadding(padding, padding, padding, padding)
        return TextHolder(textView)
    }

    override fun getItemCount(): Int {
        return filteredData.size
    }

    inner class TextHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var textView: TextView
            private set

        init {
            // This cast throws if the row view is not a TextView.
            textView = itemView as TextView
        }
    }
}
