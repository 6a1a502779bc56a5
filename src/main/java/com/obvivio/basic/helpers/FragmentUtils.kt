/*
 * Shows and dismisses one meal-type dialog, tagged with its class name so that findDialog can
 * locate the current instance in the fragment manager.
 */
package com.obvivio.basic.helpers

import androidx.fragment.app.FragmentManager
import com.obvivio.base.utils.CrashReporter
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks

class FragmentUtils {

    private fun createDialog(): MealTypeCallbacks {
        val codesDialog: MealTypeCallbacks = MealTypeCallbacks.newInstance(2)
        return codesDialog
    }

    private fun findDialog(fragmentManager: FragmentManager): MealTypeCallbacks? {
        return fragmentManager.findFragmentByTag(MealTypeCallbacks::class.java.name) as MealTypeCallbacks?
    }

    /**
     * Only dismisses when the tagged dialog is visible; any exception is logged, not thrown.
     */
    fun dismissDialog(fragmentManager: FragmentManager) {
        try {
            val dialog = findDialog(fragmentManager)
            if (dialog != null && dialog.isVisible) {
                dialog.dismiss()
            }
        } catch (ignored: Exception) {
            CrashReporter.logError(ignored)
        }
    }

    /**
     * Removes any existing tagged dialog first, so a repeat call replaces the old one rather than
     * adding a second, and sets the listener before show.
     */
    fun showDialog(fragmentManager: FragmentManager, listener: MealTypeCallbacks.MealTypeListener) {
        val dialog = findDialog(fragmentManager)
        if (dialog != null) {
            fragmentManager.beginTransaction().remove(dialog).commit()
        }

        val foodLogDialog = createDialog()
        foodLogDialog.setMealTypeListener(listener)
        foodLogDialog.show(fragmentManager, MealTypeCallbacks::class.java.name)
    }

}
