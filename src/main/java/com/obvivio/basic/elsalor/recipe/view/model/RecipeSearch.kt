/*
 * A list row for one recipe search result; its DiffUtil callback matches rows by foodNameId and
 * redraws a row when any of the four fields differ.
 */
package com.obvivio.basic.elsalor.recipe.view.model

import androidx.recyclerview.widget.DiffUtil

data class RecipeSearch(
        val foodName: String,
        val foodNameId: Long,
        val foodId: Long,
        val foodImageUrl: String?
) {
    class RecipeSearchDiffUtil : DiffUtil.ItemCallback<RecipeSearch>() {
        override fun areItemsTheSame(oldItem: RecipeSearch, newItem: RecipeSearch): Boolean {
            return oldItem.foodNameId == newItem.foodNameId
        }

        override fun areContentsTheSame(oldItem: RecipeSearch, newItem: RecipeSearch): Boolean {
            return oldItem == newItem
        }
    }
}
