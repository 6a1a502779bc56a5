/*
 * Manages one meal-type bottom sheet in a FragmentManager, found by its class name used as the
 * tag. showFragment removes any fragment already held under that tag and then shows a new one with
 * the given listener. dismissFragment looks up the same tag and closes the sheet only while it is
 * visible.
 */
package com.obvivio.basic.helpers

import androidx.fragment.app.FragmentManager
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.food_ui.food_logs.view.MealTypeChooserBottomSheetFragment

class MealPickerDialogFragmentHelper {

    fun createFragment(): MealTypeChooserBottomSheetFragment {
        return MealTypeChooserBottomSheetFragment.newInstance(2)
    }

    fun findFragment(fragmentManager: FragmentManager): MealTypeChooserBottomSheetFragment? {
        // The nullable cast gives null when no fragment has that tag.
        return fragmentManager.findFragmentByTag(MealTypeChooserBottomSheetFragment::class.java.name)
                as MealTypeChooserBottomSheetFragment?
    }

    fun dismissFragment(fragmentManager: FragmentManager) {
        try {
            val fragment = findFragment(fragmentManager)
            // The comparison with true also covers a null fragment.
            if (fragment?.isVisible == true) {
                fragment.dismiss()
            }
        } catch (e: Exception) {
            ErrorLogger.e(e)
        }
    }

    fun showFragment(fragmentManager: FragmentManager, listener: MealTypeChooserBottomSheetFragment.Listener) {
        val existingFragment = findFragment(fragmentManager)
        if (existingFragment != null) {
            // commit() schedules the removal rather than running it at once.
            fragmentManager.beginTransaction().remove(existingFragment).commit()
        }

        createFragment()
            .also {
                it.setListener(listener)
                it.show(fragmentManager, MealTypeChooserBottomSheetFragment::class.java.name)
            }
    }
}
