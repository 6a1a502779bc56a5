package app.workoutset

import androidx.recyclerview.widget.RecyclerView
import app.binding3.RecyclerBinding

/**
 * Row holding the nested, horizontally scrolled list of a category section.
 */
class CategoryRecyclerViewHolder(binding: RecyclerBinding) : RecyclerView.ViewHolder(binding.root) {
    val categoryRecycler: RecyclerView = binding.list
}
