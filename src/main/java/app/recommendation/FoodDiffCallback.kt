/*
 * Compares two snapshots of FoodItem2 lists for DiffUtil, using FoodItem2 equality for both
 * identity and contents.
 */
package app.recommendation

import androidx.recyclerview.widget.DiffUtil
import app.diet.plan.FoodItem2

class FoodDiffCallback(
    private val oldList: List<FoodItem2>,
    private val newList: List<FoodItem2>,
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity and contents use the same equality, so an edited item shows up as a removal
        // plus an insertion rather than a change.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size
}
