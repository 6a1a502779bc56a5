/*
 * Saves a new or edited meal through the injected repository and reports progress to the screen.
 * saveMeal runs the repository call on the io scheduler and switches to the main thread. It then
 * writes Loading, followed by Success or Failure, into saveResult, which the screen observes
 * through getSaveResult.
 */
package com.obvivio.basic.custom_meals.presentation.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.custom_meals.data.model.MealListModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import meals.MealRepository as MealSaveFlow
import org.koin.core.component.inject
import util.livedata.ConsumableState

class ProcessMealViewModel(application: Application) : BaseAndroidViewModel(application) {


    private val mealRepository: MealSaveFlow by inject()

    private val saveResult: MutableLiveData<ConsumableState<String>> = MutableLiveData()

    fun getSaveResult(): LiveData<ConsumableState<String>> {
        return saveResult
    }

    /**
     * Must be called on the main thread, because doOnSubscribe sets saveResult.value on the
     * calling thread.
     */
    fun saveMeal(mealListModel: MealListModel, isEditing: Boolean) {
        val disposable =
            mealRepository.saveMeal(mealListModel, isEditing)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { saveResult.value = ConsumableState.Loading() }
                .subscribe({
                    // Success carries a fixed marker string rather than data from the repository;
                    // a failure is also sent to CrashReporter.
                    saveResult.value = ConsumableState.Success("meal_saved")
                }, {
                    saveResult.value = ConsumableState.Failure(it)
                    CrashReporter.logException(it)
                })
        addDisposable(4547, disposable!!)
    }
}
