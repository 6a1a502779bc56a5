package adapters

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

/**
 * The calorie budget editor's list, and the meal editor's confirmation list: a top section (the daily
 * total, set with clear and addItem, or setTotals) over the meals' rows (set with submitList or updateListItems).
 */
class BudgetItemAdapter : GroupAdapter<GroupieViewHolder>() {

    private val topSection = Section()
    private val rowSection = Section()

    init {
        add(topSection)
        add(rowSection)
    }

    override fun clear() {
        topSection.clear()
    }

    fun addItem(item: Group) {
        topSection.add(item)
    }

    fun setTotals(item: Group) {
        topSection.update(listOf(item))
    }

    fun submitList(list: List<Any>) {
        rowSection.update(list.filterIsInstance<Group>())
    }

    fun updateListItems(list: List<Any>) {
        submitList(list)
    }
}
