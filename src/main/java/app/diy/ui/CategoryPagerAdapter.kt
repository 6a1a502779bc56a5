/*
 * Pages through food categories with one tab per category. Each page is a new FoodPickerFragment
 * built from its category, and the tab title is the category's subtype. With the
 * resume-only-current behavior, only the visible page's fragment reaches the resumed state.
 */
package app.diy.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obvivio.diydietplanob.presentation.views.fragment.FoodPickerFragment
import app.onboarding6.ItemSubtypeChoice as CategoryItem

internal class CategoryPagerAdapter(
    fragmentManager: FragmentManager,
    private val categories: List<CategoryItem>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return categories.size
    }

    override fun getItem(position: Int): Fragment {
        return FoodPickerFragment.newInstance(categories[position])
    }

    override fun getPageTitle(position: Int): CharSequence {
        return categories[position].itemSubtype
    }
}
