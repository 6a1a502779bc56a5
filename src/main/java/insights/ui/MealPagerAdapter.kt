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

    // Item ids combine the full date with the page position
    override fun getItemId(position: Int): Long = dateKey() * getItemCount() + position

    private fun dateKey(): Long =
        (date[Calendar.YEAR] * 100L + date[Calendar.MONTH]) * 100L + date[Calendar.DAY_OF_MONTH]

    /**
     * Only ids built from the current date count as present; the ids are not tracked one by one.
     */
    override fun containsItem(itemId: Long): Boolean = itemId >= 0 && itemId / getItemCount() == dateKey()
}
