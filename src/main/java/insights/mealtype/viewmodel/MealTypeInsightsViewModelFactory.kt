/*
 * Builds a MealTypeInsightsViewModel from the constructor arguments it captured, for use with
 * ViewModelProvider.
 */
package insights.mealtype.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.insights.data.InsightsPreferences
import com.obvivio.mealtype.MealTypeHelper
import java.util.Calendar

class MealTypeInsightsViewModelFactory(
    private val riaInsightPreference: InsightsPreferences,
    private val application: Application,
    private val date: Calendar,
    private val source: String?,
    private val mealTypeHelper: MealTypeHelper,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is not checked: a MealTypeInsightsViewModel is always returned, with an unchecked
     * cast to whatever T the caller asked for.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MealTypeInsightsViewModel(
            riaInsightPreference,
            application,
            date,
            source,
            mealTypeHelper
        ) as T
    }

}
