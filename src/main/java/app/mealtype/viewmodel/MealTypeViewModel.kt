/*
 * Fetches, for the date fixed at construction, the meal types the user selected through
 * MealTypeHelper and exposes them as LiveData. loadMealPreferences must be called before
 * getMealPreferences yields anything; its subscription goes to addDisposable under key 4040. There
 * is no onError override, so a failed query leaves the previous list in place.
 */
package app.mealtype.viewmodel

import analytics.BaseAndroidViewModel
import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.mealtype.database.MealPreferenceEntity
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import java.util.Calendar

/**
 * View Model that is used to provide the meal preferences of the user in the UI
 * */
@StabilityInferred(parameters = 0)
class MealTypeViewModel(
    application: Application,
    private val currentDate: Calendar,
    private val mealTypeHelper: MealTypeHelper
) : BaseAndroidViewModel(application) {

    private val mealPreferences = MutableLiveData<MutableList<MealPreferenceEntity>>()

    fun loadMealPreferences() {
        mealTypeHelper.getUserSelectedMealTypes(currentDate)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<List<MealPreferenceEntity>> () {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(4040, d)
                }

                override fun onSuccess(t: List<MealPreferenceEntity>) {
                    super.onSuccess(t)
                    // Setting value directly is allowed because observeOn delivers this callback
                    // on the main thread; toMutableList copies the emitted list.
                    mealPreferences.value = t.toMutableList()
                }
            })
    }

    fun getMealPreferences(): LiveData<MutableList<MealPreferenceEntity>> = mealPreferences
}
