package app.workoutset

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RecyclerBinding3

/**
 * Only exposes the nested category RecyclerView; binding is kept to hold the views.
 */
@StabilityInferred(parameters = 0)
class CategoryViewHolder(private val binding: RecyclerBinding3) : RecyclerView.ViewHolder(binding.root) {
    val categoryRecycler: RecyclerView = binding.recyclerView
}
