/*
 * RecyclerView adapter that shows each logged item as a checkbox with a value label and stores the
 * user's choices in the items' own isSelected flags. One listener is shared by every view holder:
 * bind writes the row position into a view tag, and the listener reads it back to find the item to
 * update. getCheckedIds then collects the logId of each selected item. Because selection lives in
 * the data rather than the views, it survives view recycling.
 */
package app.glucose.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CheckboxItemBinding
import app.cgm.CGMTrackedActivityData
import com.obvivio.basic.R

class CgmLogAdapter : RecyclerView.Adapter<CgmLogAdapter.ItemViewHolder>() {

    private var items: List<CGMTrackedActivityData.Items2> = emptyList()

    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        onItemChecked(button, isChecked)
    }

    private fun onItemChecked(button: CompoundButton, isChecked: Boolean) {
        // If bind had not set the tag, this cast would fail on null, which is why bind sets the
        // tag before isChecked.
        val itemPosition = (button.getTag(R.id.positionTag) as Int)
        // Only user taps change the selection, not setChecked calls made while binding
        if (!button.isPressed) {
            return
        }
        // This writes into the item objects, so the list passed to setItems is changed as well.
        items[itemPosition].isSelected = isChecked
    }

    fun getCheckedIds(): List<Long> {
        return items.filter { it.isSelected }
            .map {
                it.logId
            }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder.from(parent, checkedChangeListener)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<CGMTrackedActivityData.Items2>?) {
        // A null list shows as empty. The whole list is redrawn because no diff is computed.
        items = newItems.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Built only through FACTORY.from. The shared listener is attached once at creation and reused
     * for every bind.
     */
    class ItemViewHolder private constructor(
        private val binding: CheckboxItemBinding,
        onCheckedChangeListener: CompoundButton.OnCheckedChangeListener
    ) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.checkBox.setOnCheckedChangeListener(onCheckedChangeListener)
        }

        fun bind(data: CGMTrackedActivityData.Items2, itemPosition: Int) {
            // The tag is set before isChecked because that assignment below can fire the shared
            // listener, which reads the tag.
            binding.checkBox.setTag(R.id.positionTag, itemPosition)
            binding.checkBox.text = data.name
            binding.checkBox.isChecked = data.isSelected
            binding.titleText.text = data.value
        }

        companion object FACTORY {
            fun from(parent: ViewGroup, onCheckedChangeListener: CompoundButton.OnCheckedChangeListener)
                    : ItemViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = CheckboxItemBinding.inflate(layoutInflater, parent, false)

                return ItemViewHolder(binding, onCheckedChangeListener)
            }
        }
    }
}
