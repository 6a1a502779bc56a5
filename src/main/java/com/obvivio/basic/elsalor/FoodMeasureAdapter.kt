package com.obvivio.basic.elsalor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.elsalor.model.FoodMeasure
import kotlin.math.roundToInt

/**
 * The measures of a food in the quick quantity picker (written from BottomSheetFoodQuantityPicker): each row shows
 * the quantity and measure name over its calories, and a tap on a row reports its position.
 */
class FoodMeasureAdapter(
    private val measures: List<FoodMeasure>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<FoodMeasureAdapter.MeasureViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class MeasureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
        val calories: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeasureViewHolder =
        MeasureViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: MeasureViewHolder, position: Int) {
        val measure = measures[position]
        val quantity = if (measure.quantity % 1.0 == 0.0) measure.quantity.toInt().toString() else measure.quantity.toString()
        holder.name.text = listOfNotNull(quantity, measure.measureName).joinToString(" ")
        holder.calories.text = "${measure.calories.roundToInt()} kcal"
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) listener.onItemClick(at)
        }
    }

    override fun getItemCount(): Int = measures.size
}
