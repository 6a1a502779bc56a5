/*
 * Shows a single RecyclerView row of seven square day slots, each with a day symbol and a donut
 * progress for calories consumed. The slot size is computed lazily from the screen width and
 * applied once per inflated holder. updateData replaces the backing list and rebinds row 0.
 * Binding matches each child of the row to a slot index by view id and reads the model at that
 * index.
 */
package com.obvivio.basic.dashboard.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.lzyzsd.circleprogress.DonutProgress
import com.obvivio.basic.R
import com.obvivio.basic.dashboard.model.CaloriesConsumedWithDayModel
import mk.ElsaLorLastSevenDaysHeaderBinding
import kotlin.math.min

/**
 * Single-row header with seven fixed day slots. Each slot shows a day's symbol and how much of
 * the calorie goal was consumed, taken from a list of [CaloriesConsumedWithDayModel] by slot
 * index. Slots without a matching model are left unchanged.
 */
class ElsaLorLastSevenDaysHeaderWithDataAdapter(private val context: Context) :
    RecyclerView.Adapter<ElsaLorLastSevenDaysHeaderWithDataAdapter.WeekHeaderViewHolder>() {

    /**
     * Resolved on first access, which happens when the first holder is created and sizes its
     * slots.
     */
    private val margin16: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.margin16)
    }
    /**
     * Usable row width: the screen width minus a margin16 inset on each side.
     */
    private val displayWidth: Int by lazy {
        context.resources.displayMetrics.widthPixels - margin16 * 2
    }
    /**
     * Integer division per slot, minus a gap. For example, with a width of 1080 px and margin16 of
     * 40 px, displayWidth is 1000, 1000 / 7 = 142, and the slot is 102 px.
     */
    private val itemSize: Int by lazy {
        displayWidth / 7 - margin16
    }

    /**
     * The adapter keeps its own copy, filled only by updateData.
     */
    private val caloriesList = ArrayList<CaloriesConsumedWithDayModel>()

    companion object {
        // Maps a day slot view to its position in the week, or -1 for any other view
        private fun View.indexOfDayView(): Int {
            return when (id) {
                R.id.dayView1 -> 0
                R.id.dayView2 -> 1
                R.id.dayView3 -> 2
                R.id.dayView4 -> 3
                R.id.dayView5 -> 4
                R.id.dayView6 -> 5
                R.id.dayView7 -> 6
                else -> -1
            }
        }
    }

    /**
     * Only direct children of the row are checked. A child with an unknown id gets -1, and
     * getOrNull(-1) is null, so it is skipped. With a five-item list, slots 6 and 7 keep whatever
     * they showed before.
     */
    override fun onBindViewHolder(holder: WeekHeaderViewHolder, position: Int) {
        val group = holder.itemView as ViewGroup
        val childCount = group.childCount
        for (i in 0 until childCount) {
            val dayView = group.getChildAt(i)
            val index = dayView.indexOfDayView()
            val dayCalories = caloriesList.getOrNull(index) ?: continue

            dayView.findViewById<TextView>(R.id.daySymbolText).text = dayCalories.daySymbol
            dayView.findViewById<DonutProgress>(R.id.dayProgress).apply {
                // Capped so an over-goal day shows a full ring. For example, 135f becomes 100f.
                progress = min(dayCalories.foodCaloriesConsumptionProgress, 100f)
            }
        }
    }

    /**
     * Always one row, which is why updateData only notifies position 0.
     */
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekHeaderViewHolder {
        return WeekHeaderViewHolder(
            ElsaLorLastSevenDaysHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Copies the elements, so later changes to the caller's list do not show until the next call.
     */
    fun updateData(caloriesConsumedWithDayList: List<CaloriesConsumedWithDayModel>) {
        caloriesList.clear()
        caloriesList.addAll(caloriesConsumedWithDayList)
        notifyItemChanged(0)
    }

    inner class WeekHeaderViewHolder(binding: ElsaLorLastSevenDaysHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Makes every slot a square of itemSize on each side.
            setViewSize(binding.day1.root, itemSize)
            setViewSize(binding.day2.root, itemSize)
            setViewSize(binding.day3.root, itemSize)
            setViewSize(binding.day4.root, itemSize)
            setViewSize(binding.day5.root, itemSize)
            setViewSize(binding.day6.root, itemSize)
            setViewSize(binding.day7.root, itemSize)
        }

        private fun setViewSize(view: View, size: Int) {
            view.layoutParams.apply {
                height = size
                width = size
            }.let {
                // Reassigning the params makes the view request a new layout.
                view.layoutParams = it
            }
        }
    }
}
