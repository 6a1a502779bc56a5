/*
 * DiffUtil callback that uses plain equals for both item identity and contents, so items that are
 * not equal show up as a removal plus an insertion, never as an in-place change; item equals
 * therefore decides how lists animate.
 */
package ralvavia.data.model

import androidx.recyclerview.widget.DiffUtil

class MealItemDiffCallback<T>(
    private val oldList: List<T>, private val newList: List<T>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
