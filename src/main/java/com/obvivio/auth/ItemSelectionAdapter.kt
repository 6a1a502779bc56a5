/*
 * Shows items in a RecyclerView with checkboxes and keeps track of which ones are selected.
 * Selection starts with the items whose names are in selectedKeys. After that, only user presses
 * on a checkbox change selectedItems, and each press sends the whole list to the listener. Binding
 * restores each checkbox from selectedItems, so recycled rows show the right state.
 */
package com.obvivio.auth

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.auth.model.Item
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import databinding.ItemHeaderBinding
import com.obvivio.basic.R

class ItemSelectionAdapter(
    private val context: Context,
    private val items: List<Item>?,
    private val itemHeight: Int,
    private val itemWidth: Int,
    private val listener: OnSelectionChangedListener,
    private val selectedKeys: Set<String>
) : RecyclerView.Adapter<ItemSelectionAdapter.ItemViewHolder>() {
    /**
     * The adapter owns and changes this list. The listener receives this same list, so anyone who
     * keeps a reference sees later changes.
     */
    val selectedItems: MutableList<Item>

    interface OnSelectionChangedListener {
        fun onSelectionChanged(selectedList: List<Item>)
    }

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    init {
        selectedItems = mutableListOf()
        if (selectedKeys.isNotEmpty() && items != null) {
            for (item in items) {
                // Items are matched by name, so if two items share a selected name, both are
                // preselected.
                if (item?.name in selectedKeys) {
                    selectedItems.add(item)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Setting isChecked during binding triggers checkChangeListener, which ignores the change
        // because the box is not pressed.
        items?.get(position)?.let { item ->
            holder.titleView.text = item.name
            // The tag lets the shared change listener find the item behind each checkbox.
            holder.checkBox.tag = item
            holder.checkBox.isChecked = selectedItems.contains(item)
            // A non-blank iconUrl is used before iconRes; an item with an empty URL shows its
            // drawable.
            if (item.iconUrl.isNotBlank()) {
                ImageLoader2.loadImage(context, item.iconUrl, holder.iconView)
            } else {
                holder.iconView.setImageResource(item.iconRes)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(layoutInflater, parent, itemHeight, itemWidth).apply {
            // All holders share one listener instance, which identifies the item through the
            // checkbox tag.
            checkBox.setOnCheckedChangeListener(checkChangeListener)
        }
    }

    /**
     * Reacts only when isPressed is true, meaning a user tap. The contains checks prevent a
     * duplicate add or removing an absent item. The listener is called even when neither branch
     * changes the list.
     */
    private val checkChangeListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, checked: Boolean ->
            if (buttonView?.isPressed == true) {
                // A missing or wrong tag skips the change without notifying the listener.
                val item = buttonView.tag as? Item ?: return@OnCheckedChangeListener
                if (checked && !selectedItems.contains(item)) {
                    selectedItems.add(item)
                } else if (!checked && selectedItems.contains(item)) {
                    selectedItems.remove(item)
                }

                listener.onSelectionChanged(selectedItems)
            }
        }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    class ItemViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        height: Int,
        width: Int
    ) : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.launchIntentItem, parent, false)) {

        private val binding = ItemHeaderBinding.bind(itemView)

        val checkBox = binding.cbSelectedState
        private val content = binding.llContent
        val titleView = binding.tvLaunchIntentItem
        val iconView = binding.ivLaunchIntentItem

        /**
         * 3dp and 4dp are converted to pixels using the screen density; for example, 3dp becomes
         * 9px at density 3.
         */
        private val checkBoxElevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f,
            checkBox.context.resources.displayMetrics
        )
        private val contentElevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            checkBox.context.resources.displayMetrics
        )

        init {
            // Forces each row to the adapter's width and height; assigning layoutParams back makes
            // the view apply the new size.
            itemView.layoutParams.apply {
                this.width = width
                this.height = height
            }.also {
                itemView.layoutParams = it
            }
            ViewCompat.setElevation(checkBox, checkBoxElevation)
            ViewCompat.setElevation(content, contentElevation)
            checkBox.setBackgroundResource(R.drawable.checkboxBackground)
        }
    }
}
