/*
 * Builds an InsightViewModel from the application, scheduler provider, calendar date, meal type
 * and repository passed in here, so a ViewModelProvider can create the model with these
 * constructor arguments instead of a no-argument constructor.
 */
package app.insight.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvivio.riainsights.mealtype.MealType
import app.cyvidex.CyviDexRepository
import app.schedulers.RxSchedulerProvider as SchedulerProvider
import java.util.Calendar

class InsightViewModelFactory(
    private val application: Application,
    private val rxScheduler: SchedulerProvider,
    private val calendar: Calendar,
    private val mealType: MealType,
    private val useCase: CyviDexRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not consulted: every call builds a new InsightViewModel and casts it unchecked
     * to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return InsightViewModel(
            application,
            rxScheduler,
            calendar,
            mealType,
            useCase
        ) as T
    }
}
