package app.adapters

import android.content.Context
import androidx.annotation.StringRes
import com.obvivio.basic.R

/**
 * The dashboard's tab names, by tab position: home (feed), plans, coach, meals and me. A tab is
 * opened by its name ("tab_name_to_open"), so the same names serve as titles and descriptions.
 */
object StepTextResources {

    @JvmField
    val textResIds: IntArray = intArrayOf(
        R.string.dashboardTabHome,
        R.string.dashboardTabPlans,
        R.string.dashboardTabCoach,
        R.string.meals,
        R.string.me
    )

    @JvmField
    val titleResIds: IntArray = textResIds

    @JvmField
    val descriptionResIds: IntArray = textResIds

    @JvmField
    val tabNameResIds: IntArray = textResIds

    @JvmStatic
    @StringRes
    fun getTitleResId(position: Int): Int = titleResIds[position]

    @JvmStatic
    fun getDescription(context: Context, position: Int): String = context.getString(descriptionResIds[position])

    @JvmStatic
    fun getTabNameToOpen(context: Context, position: Int): String = context.getString(textResIds[position])
}
