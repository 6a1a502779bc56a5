package adapters

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

/**
 * The meal editor's confirmation list: the totals row on top, then the meals' budget change rows.
 */
class DateRow : GroupAdapter<GroupieViewHolder>() {

    private val totalsSection = Section()
    private val rowSection = Section()

    init {
        add(totalsSection)
        add(rowSection)
    }

    fun setTotals(item: Group) {
        totalsSection.update(listOf(item))
    }

    fun submitList(list: List<Group>) {
        rowSection.update(list)
    }
}
