package insights.ui

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obvivio.mealtype.database.MealPreferenceEntity
import com.obvivio.riainsights.mealtype.MealType
import com.obvivio.riainsights.view.fragment.RiaInsightFragment
import java.util.Calendar

internal class MealPagerAdapter(
    fa: FragmentActivity,
    private var date: Calendar,
    private val mealTypes: List<MealPreferenceEntity>
) : FragmentStateAdapter(fa) {

    /**
     * Every item id depends on the date, so a full refresh is needed for pages to rebuild with the
     * new day.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setDate(newDate: Calendar) {
        date = newDate
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        // Page 0 is always all meals; page n shows mealTypes[n - 1], so there is one more page
        // than meal types.
        val mealType = if (position == 0) {
            MealType.ALL_MEALS
        } else {
            // getOrNull passes null to fromCharOrDefault instead of throwing when the position is out of
            // range.
            val mealTypeString = mealTypes.getOrNull(position - 1)?.mealType
            MealType.fromCharOrDefault(mealTypeString)
        }
        return RiaInsightFragment.newInstance(date, mealType)
    }

    override fun getItemCount(): Int = mealTypes.size + 1

    // Item ids combine the day of month with the page position
    override fun getItemId(position: Int): Long = (date[Calendar.DAY_OF_MONTH] * 10 + position).toLong()

    /**
     * Any id in the valid range counts as present; the ids are not tracked one by one.
     */
    override fun containsItem(itemId: Long): Boolean = isValidItemId(itemId)

    companion object {
        // The range covers day 1 at position 0 (10) up to day 31 at position 5 (315).
        fun isValidItemId(itemId: Long): Boolean = itemId in 10L until 316L
    }
}
