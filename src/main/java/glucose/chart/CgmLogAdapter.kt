/*
 * Shows one log list as a header row, one row per logged entry and a footer add button, all
 * refreshed together by updateData. Rows exist only when there are entries: with three items the
 * list has five rows, the header at 0, the items at 1 to 3 and the footer at 4. Each entry row's
 * menu button carries the entry id in its tag. Tapping it opens a popup whose delete item calls
 * onDeleteClick and whose other items call onEditClick, passing that id and the log type current
 * when the menu opened. The header and footer read the adapter's type, header and colors at every
 * bind.
 */
package glucose.chart

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ButtonTextsBinding
import app.binding3.MaterialButtonBinding
import app.binding3.ThreeTextBinding2
import app.cgm.TagSummaryData.Item2
import app.cgm.TagSummaryData.SummaryItemsHeader
import com.obvivio.basic.R
import com.obvivio.basic.cgm.domain.tracking.model.CGMLogType
import com.obvivio.common_ui.CommonTypes

class CgmLogAdapter(
    private val onAddClickListener: View.OnClickListener,
    private val viewInsightsOnClickListener: View.OnClickListener,
    private val onEditClick: (Long, CGMLogType) -> Unit,
    private val onDeleteClick: (Long, CGMLogType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When this is null, the header row's three texts are left as they were and only its type tag
     * is set.
     */
    private var header: SummaryItemsHeader? = null
    private var type: CGMLogType = CGMLogType.FOOD
    private var items: List<Item2> = emptyList()
    private val menuClickListener = View.OnClickListener {
        showPopupMenu(it)
    }
    /**
     * Null until the first updateData; it supplies the footer button's text color and icon tint.
     */
    private var colorStateList: ColorStateList? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(
        header: SummaryItemsHeader?,
        items: List<Item2>,
        type: CGMLogType,
        colorStateList: ColorStateList
    ) {
        this.header = header
        this.items = items
        this.type = type
        this.colorStateList = colorStateList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // An empty items list gives no rows at all, even when a header is set. Otherwise one
        // header and one footer row are added around the items.
        return if (items.isEmpty()) 0 else 2 + items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                CommonTypes.HEADER.ordinal
            }

            // With three items, position 4 equals 1 + 3 and is the footer.
            position == 1 + items.size -> {
                CommonTypes.FOOTER.ordinal
            }

            else -> {
                CommonTypes.ITEM.ordinal
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CgmItemViewHolder) {
            // Item rows start at position 1, so position minus one indexes items. getOrNull leaves
            // the row unbound when that index falls outside the list.
            items.getOrNull(position - 1)?.let {
                holder.bind(it)
            }
        }
        if (holder is CgmHeaderViewHolder) holder.bind()
        if (holder is FooterViewHolder) holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when {
            viewType == CommonTypes.HEADER.ordinal -> {
                CgmHeaderViewHolder(ThreeTextBinding2.inflate(layoutInflater, parent, false))
            }

            viewType == CommonTypes.FOOTER.ordinal -> {
                FooterViewHolder(MaterialButtonBinding.inflate(layoutInflater, parent, false))
            }

            else -> {
                CgmItemViewHolder(ButtonTextsBinding.inflate(layoutInflater, parent, false))
            }
        }
    }

    inner class CgmHeaderViewHolder(private val binding: ThreeTextBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * type and header are read each time the holder is bound, so a later updateData
         * refreshes an existing header.
         */
        fun bind() {
            binding.root.setTag(type)
            header?.let {
                binding.secondText.text = it.eventDate
                binding.thirdText.text = it.eventTime
                binding.firstText.text = it.eventDesc
            }
        }
    }

    inner class CgmItemViewHolder(private val binding: ButtonTextsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is attached once, when the holder is created. The entry it acts on
            // comes from the tag set in each bind, so a recycled holder acts on its current entry.
            binding.backButton.setOnClickListener(menuClickListener)
        }

        fun bind(data: Item2) {
            binding.root.setTag(R.id.itemIdTag, data.itemId)
            binding.subtitleText.text = data.name
            binding.footerText.text = data.description
            binding.titleText.text = data.value

            binding.backButton.setTag(R.id.itemIdTag, data.itemId)
        }
    }

    inner class FooterViewHolder(private val binding: MaterialButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // type and colorStateList are read at each bind. A footer row exists only after
            // updateData with non-empty items, so colorStateList is set by then.
            val addTextId = if (type == CGMLogType.FOOD) {
                R.string.addFood
            } else {
                R.string.addLog
            }
            binding.root.setTag(type)
            binding.materialButton.also {
                it.setOnClickListener(onAddClickListener)
                it.text = it.context.getString(addTextId)
                it.setTextColor(colorStateList)
                it.iconTint = colorStateList
            }
        }
    }

    private fun showPopupMenu(view: View) {
        // The tag is read back as the Long itemId that bind stored on the button.
        val itemId = view.getTag(R.id.itemIdTag) as Long

        PopupMenu(view.context, view).run {
            inflate(R.menu.popupMenu)

            // The type is captured now, so the menu keeps the log type it was opened with even if
            // updateData changes the adapter's type while the menu is showing.
            setOnMenuItemClickListener(MenuItemClickListener(itemId, type))
            show()
        }
    }

    private inner class MenuItemClickListener(
        private val logId: Long,
        private val type: CGMLogType
    )
        : PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            when (item.itemId) {
                // Only the delete item deletes; every other item id is treated as edit, and
                // returning true marks the click as handled.
                R.id.deleteMenuItemId -> {
                    onDeleteClick(logId, type)
                }

                else -> {
                    onEditClick(logId, type)
                }
            }
            return true
        }
    }
}
