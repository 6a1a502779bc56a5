/*
 * Supplies ViewPager2 pages of nutrient food lists for one date. Page 0 covers all meals with a
 * null meal type, and page n covers the meal type of mealTypes[n-1], so there is always one more
 * page than meal types.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obvivio.basic.fragments.NutrientFoodsFragmentV2
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.mealtype.database.MealPreferenceEntity
import java.util.Calendar

class MealPagerAdapter(
    fa: FragmentActivity,
    private val date: Calendar,
    private var nutrientName: String,
    private var mealTypes: List<MealPreferenceEntity>
) : FragmentStateAdapter(fa) {

    private var proteinApplied: Boolean = false

    /**
     * Switches the nutrient to protein at most once. It affects only fragments created afterwards,
     * because this method does not notify the adapter.
     */
    fun switchToProtein() {
        if (!proteinApplied && nutrientName != "protein") {
            nutrientName = "protein"
            proteinApplied = true
        }
    }

    override fun createFragment(position: Int): Fragment {
        val mealType = when (position) {
            0 -> null
            else -> MealTypeInterface.MealType.getMealTypeFromCharOrNull(mealTypes.getOrNull(position - 1)?.mealType)
        }
        return NutrientFoodsFragmentV2.newInstance(date, nutrientName, mealType)
    }

    override fun getItemCount(): Int {
        return mealTypes.size + 1
    }
}
