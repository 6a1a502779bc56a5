/*
 * Describes one recipe search result and how list diffing compares two of them.
 */
package app.home.sections

import androidx.recyclerview.widget.DiffUtil

data class RecipeSearch(val foodName: String,
                        val foodNameId: Long,
                        val foodId: Long,
                        val foodImageUrl: String?) {
    class RecipeSearchDiffCallback : DiffUtil.ItemCallback<RecipeSearch>() {
        override fun areItemsTheSame(oldItem: RecipeSearch, newItem: RecipeSearch): Boolean {
            // Items match by foodNameId alone, while content equality compares all four data-class
            // fields, including the image URL.
            return oldItem.foodNameId == newItem.foodNameId
        }

        override fun areContentsTheSame(oldItem: RecipeSearch, newItem: RecipeSearch): Boolean {
            return oldItem == newItem
        }
    }
}
