package com.obvivio.basic.elsalor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of the meal type chooser on the macro analysis: each row a meal type name with its
 * list position (0 is the whole day); a tap hands that pair to [listener].
 */
class MealTypeAdapter(
    context: Context,
    private val mealTypes: List<Pair<String, Int>>,
    private val listener: OnMealTypeSelectedListener
) : RecyclerView.Adapter<MealTypeAdapter.MealTypeViewHolder>() {

    interface OnMealTypeSelectedListener {
        fun onMealTypeSelected(pair: Pair<String, Int>)
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealTypeViewHolder {
        val view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false)
        return MealTypeViewHolder(view)
    }

    override fun getItemCount(): Int = mealTypes.size

    override fun onBindViewHolder(holder: MealTypeViewHolder, position: Int) {
        val pair = mealTypes[position]
        holder.name.text = pair.first
        holder.itemView.setOnClickListener { listener.onMealTypeSelected(pair) }
    }

    class MealTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
    }
}
