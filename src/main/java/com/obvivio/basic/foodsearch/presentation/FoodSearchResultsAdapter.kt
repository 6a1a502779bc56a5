/*
 * Shows food search results in a RecyclerView, with one header row at position 0 and each item at
 * its index plus one. Callers replace, prepend or clear items, and each change redraws the whole
 * list. Binding stores the item and its adapter position as tags on the row container. A shared
 * click listener reads these back and reports toggles to the FoodResultClickListener together with
 * the previously clicked position. Rows flagged as suggestionView show fixed highlighted text
 * instead of a food name.
 */
package com.obvivio.basic.foodsearch.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.obvivio.basic.R
import com.obvivio.basic.databinding.FoodSearchHeaderBinding
import com.obvivio.basic.databinding.FoodSearchItemBinding
import com.obvivio.basic.foodsearch.FoodSearchQuantityPickerData
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils

class FoodSearchResultsAdapter(context: Context, private var clickListener: FoodResultClickListener?) :
    RecyclerView.Adapter<ViewHolder>() {

    private val highlightColor: Int = ContextCompat.getColor(context, R.color.suggestionText)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var items: ArrayList<FoodSearchQuantityPickerData> = ArrayList(0)
    /**
     * Adapter position, counting the header, of the last clicked row. It starts at 0, the header's
     * position, so the first click reports 0 as the previous position.
     */
    private var lastSelectedPosition: Int = 0

    private class HeaderViewHolder private constructor(val binding: FoodSearchHeaderBinding) :
        ViewHolder(binding.root) {
        /**
         * The title is set once in init because the header has no per-item data to bind.
         */
        val context: Context

        init {
            context = binding.root.context
            binding.tvHeaderTitle.text = context.getString(R.string.foodSearchHeader)
        }

        companion object {
            fun createHeaderHolder(inflater: LayoutInflater, parent: ViewGroup): HeaderViewHolder {
                val binding: FoodSearchHeaderBinding =
                    FoodSearchHeaderBinding.inflate(inflater, parent, false)
                return HeaderViewHolder(binding)
            }
        }
    }

    /**
     * Leaves out suggestion rows and turns a null name into an empty string. Items whose
     * foodResult is null count as non-suggestions and are kept; for example, apple, a suggestion
     * and a null result give ["apple", ""].
     */
    fun getFoodNames(): List<String> {
        val filteredItems =
            items.filter { !(it.foodResult?.suggestionView ?: false) }
        return filteredItems.map { it.foodResult?.foodName ?: "" }
    }

    private fun createFoodViewHolder(parent: ViewGroup): FoodNameViewHolder {
        val binding = FoodSearchItemBinding.inflate(inflater, parent, false)
        return FoodNameViewHolder(binding)
    }

    /**
     * New items go before the existing ones, shifting every later position. The position tags are
     * refreshed when rows are bound again.
     */
    fun prependItems(values: ArrayList<FoodSearchQuantityPickerData>) {
        items.addAll(0, values)
        notifyDataSetChanged()
    }

    /**
     * After this call the adapter keeps the caller's list itself, so later changes to that list
     * show up here. The previous list is emptied, which also affects any caller still holding it.
     */
    fun replaceItems(values: ArrayList<FoodSearchQuantityPickerData>) {
        items.clear()
        items = values
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    // One extra row for the header when there are results
    override fun getItemCount(): Int {
        // Example: 3 items give 4 rows; an empty list gives 0 rows, so no header appears.
        return if (items.isEmpty()) 0 else items.size + 1
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) return
        // Converts the adapter position to a list index because the header takes position 0;
        // position 1 maps to items[0].
        val item: FoodSearchQuantityPickerData = items[position - 1]
        val foodName: String? = item.foodResult?.foodName
        val hasErrorState = item.foodResult?.suggestionView ?: false
        (holder as FoodNameViewHolder).apply {
            if (hasErrorState) {
                nameView.setTextColor(highlightColor)
                nameView.setText(R.string.foodSuggestionText)
            } else {
                // Holders are recycled, so the original colors are restored in case this holder
                // showed a highlighted suggestion before.
                nameView.setTextColor(defaultTextColors)
                nameView.text = HMeStringUtils.stringCapitalize(foodName)
            }

            // Expanded rows hide their name container; the adapter itself never changes expanded.
            if (item.expanded) {
                container.visibility = View.GONE
            } else {
                container.visibility = View.VISIBLE
            }
            container.setTag(R.id.tagFoodPickerData, item)
            // The stored position counts the header and is the value the click listener reports.
            container.setTag(R.id.tagFoodPosition, position)
            container.setOnClickListener(itemClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            // View type 0 is a food row and 1 is the header, matching getItemViewType; any other
            // type falls back to a food row.
            0 -> createFoodViewHolder(parent)
            1 -> HeaderViewHolder.createHeaderHolder(
                inflater,
                parent
            )
            else -> createFoodViewHolder(parent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 1 else 0
    }

    inner class FoodNameViewHolder constructor(binding: FoodSearchItemBinding) :
        ViewHolder(binding.root) {

        val nameView: TextView = binding.tvFoodSearchName
        /**
         * Captured when the holder is created, before any highlight, so unhighlighted rows can go
         * back to these colors.
         */
        val defaultTextColors = nameView.textColors
        val container: RelativeLayout = binding.rlFoodName
    }


    /**
     * shouldExpand is the inverse of the item's current expanded flag. The listener decides what
     * to change, because the adapter only reads the flag.
     */
    interface FoodResultClickListener {
        fun onFoodResultToggled(
            currentPosition: Int,
            prevPosition: Int,
            shouldExpand: Boolean,
            foodSearchQuantityPickerData: FoodSearchQuantityPickerData
        )
    }

    /**
     * A no-op base class, so implementers override only what they need.
     */
    abstract class FoodResultClickListenerAdapter : FoodResultClickListener {
        override fun onFoodResultToggled(
            currentPosition: Int,
            prevPosition: Int,
            shouldExpand: Boolean,
            foodSearchQuantityPickerData: FoodSearchQuantityPickerData
        ) {
        }
    }

    /**
     * A missing position tag ends the click quietly, while a missing data tag shows an error
     * toast. lastSelectedPosition is updated only after the callback, so clicking row 3 and then
     * row 5 reports (5, 3) on the second click.
     */
    private val itemClickListener: View.OnClickListener = View.OnClickListener { v ->
        v?.let { view ->
            val currentPosition = view.getTag(R.id.tagFoodPosition) as Int? ?: return@OnClickListener
            val foodSearchQuantityPickerData =
                view.getTag(R.id.tagFoodPickerData) as FoodSearchQuantityPickerData?
            if (foodSearchQuantityPickerData == null) {
                ObvivioUtils.showErrorToast()
                return@OnClickListener
            }
            clickListener?.onFoodResultToggled(
                currentPosition, lastSelectedPosition,
                !foodSearchQuantityPickerData.expanded,
                foodSearchQuantityPickerData
            )
            lastSelectedPosition = currentPosition
        }
    }
}
