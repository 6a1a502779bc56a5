package app.workoutset

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.binding3.TwoTextBinding

/**
 * Header row of a workout category section: the section title and its "view all" link.
 */
@StabilityInferred(parameters = 0)
class CategoryViewHolder(private val binding: TwoTextBinding) : RecyclerView.ViewHolder(binding.root) {
    val titleView: TextView = binding.titleText
    val viewAllView: TextView = binding.subtitleText
}
