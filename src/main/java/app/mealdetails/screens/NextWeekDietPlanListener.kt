/*
 * Declares callbacks for dismissal, back presses and changes to a Preference.
 */
package app.mealdetails.screens

import app.guide.ui.Preference

interface NextWeekDietPlanListener {
    fun onDismiss()
    fun onBackPressed()
    fun onPreferenceChanged(preference: Preference)
}
