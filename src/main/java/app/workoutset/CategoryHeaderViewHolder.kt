/*
 * Binds the category header layout and exposes its title and view-all text views for the adapter
 * to fill.
 */
package app.workoutset

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CategoryHeaderBinding

class CategoryHeaderViewHolder(private val binding: CategoryHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    val titleView: TextView = binding.tvCategoryTitle

    val viewAllView: TextView = binding.tvCategoryViewAll
}
