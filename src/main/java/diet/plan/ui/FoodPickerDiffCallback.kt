/*
 * Lets DiffUtil compare two snapshots of food picker rows by position and equality.
 */
package diet.plan.ui

import androidx.recyclerview.widget.DiffUtil
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel

class FoodPickerDiffCallback(
    private val oldList: List<FoodPickerDisplayModel>,
    private val newList: List<FoodPickerDisplayModel>
) : DiffUtil.Callback() {

    /**
     * Uses full equality as identity, so a row whose fields change counts as removed and
     * re-inserted rather than updated.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
