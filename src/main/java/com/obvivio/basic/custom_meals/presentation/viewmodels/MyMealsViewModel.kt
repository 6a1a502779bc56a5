/*
 * Backs the saved-meals screen. It exposes a paged list of meals from the injected repository and
 * runs one-shot repository calls to track, remove, delete, sync and check whether a meal may be
 * added. Each action method builds an RxJava chain that does its work on the io scheduler and
 * switches to the main thread. It writes Loading, then Success or Failure, into its own
 * MutableLiveData, which the screen reads through a matching read-only getter. Failures go to
 * CrashReporter, and all but removal also log an EventLogger event. Every chain is handed to
 * addDisposable under its own numeric key.
 */
package com.obvivio.basic.custom_meals.presentation.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData
import analytics.BaseAndroidViewModel
import app.dashboard.FreemiumLockPref
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.custom_meals.data.model.MealListModel
import com.obvivio.basic.utils.Profile
import com.obvivio.mealtype.MealTypeInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import meals.MealRepository as MealActions
import org.koin.core.component.inject
import util.livedata.ConsumableState
import java.util.Calendar
import java.util.concurrent.TimeUnit

class MyMealsViewModel(application: Application) : BaseAndroidViewModel(application) {


    /**
     * Resolved lazily through Koin, but mealsPagedList below uses it during construction, so the
     * repository is in fact fetched when the view model is created.
     */
    private val mealRepository: MealActions by inject()

    /**
     * Built once per view model from the repository's data source factory with a page size of 50,
     * so meals load 50 at a time.
     */
    private val mealsPagedList: LiveData<PagedList<MealListModel>> =
        mealRepository.getMealsDataSourceFactory().toLiveData(50)
    private val removeMealResult: MutableLiveData<ConsumableState<MealListModel>> = MutableLiveData()
    private val deleteMealResult: MutableLiveData<ConsumableState<MealListModel>> = MutableLiveData()
    private val mealNamesResult: MutableLiveData<ConsumableState<String>> = MutableLiveData()
    private val trackMealResult: MutableLiveData<ConsumableState<MealListModel>> = MutableLiveData()
    private val addCheckResult: MutableLiveData<ConsumableState<Boolean>> = MutableLiveData()

    fun isFreemiumLocked(
        profile: Profile,
        freemiumLockStateConfigPref: FreemiumLockPref,
    ): Boolean {
        // True only when both hold: a freemium profile whose food card is not locked gives false,
        // and so does a non-freemium profile.
        return profile.isFreemiumUser && freemiumLockStateConfigPref.isFoodCardLocked()
    }

    fun trackMeal(
        mealModel: MealListModel,
        mealType: MealTypeInterface.MealType,
        trackDate: Calendar,
    ) {
        val disposable =
            mealRepository.logMeal(mealModel, mealType, trackDate)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { trackMealResult.value = ConsumableState.Loading() }
                .subscribe({
                    // Success echoes the caller's model rather than anything returned by logMeal.
                    trackMealResult.value = ConsumableState.Success(mealModel)
                }, {
                    trackMealResult.value = ConsumableState.Failure(it)
                    CrashReporter.logException(it)
                    EventLogger.logEventWithParam("MyMealTrackFail",
                        "status",
                        it.message
                    )
                })
        addDisposable(4550, disposable!!)
    }

    /**
     * Removal goes through saveMeal with false as the second argument, not through deleteMeal, and
     * its failure logs no analytics event.
     */
    fun removeMeal(mealModel: MealListModel) {
        val disposable =
            mealRepository.saveMeal(mealModel, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { removeMealResult.value = ConsumableState.Loading() }
                .subscribe({
                    removeMealResult.value = ConsumableState.Success(mealModel)
                }, {
                    removeMealResult.value = ConsumableState.Failure(it)
                    CrashReporter.logException(it)
                })
        addDisposable(4546, disposable!!)
    }

    fun checkMealAddEligibility() {
        // The profile must already be loaded: a null profile throws at the !! below before Loading
        // is ever posted.
        val profile = ObvivioApp.getInstance().profile
        val disposable =
            mealRepository.isMealFeatureAllowed(profile!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { addCheckResult.value = ConsumableState.Loading() }
                .subscribe({
                    // Passes on the repository's Boolean result unchanged.
                    addCheckResult.value = ConsumableState.Success(it)
                }, {
                    addCheckResult.value = ConsumableState.Failure(it)
                    CrashReporter.logException(it)
                    EventLogger.logEventWithParam("MyMealAddCheckFail",
                        "status",
                        it.message
                    )
                })
        addDisposable(4551, disposable!!)
    }

    fun fetchMealNames() {
        val disposable =
            mealRepository.syncMeals()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mealNamesResult.value = ConsumableState.Loading() }
                .subscribe({
                    // The success payload is a fixed string, so observers learn only that the sync
                    // finished; no synced meal data travels through this LiveData.
                    mealNamesResult.value = ConsumableState.Success("")
                }, {
                    mealNamesResult.value = ConsumableState.Failure(it)
                    CrashReporter.logException(it)
                    EventLogger.logEventWithParam("MyMealApiFetchFail",
                        "status",
                        it.message
                    )
                })
        addDisposable(4548, disposable!!)
    }

    fun deleteMeal(mealModel: MealListModel) {
        val disposable =
            mealRepository.deleteMeal(mealModel.mealId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { deleteMealResult.value = ConsumableState.Loading() }
                .subscribe({
                    deleteMealResult.value = ConsumableState.Success(mealModel)
                }, {
                    deleteMealResult.value = ConsumableState.Failure(it)
                    CrashReporter.logException(it)
                    EventLogger.logEventWithParam("MyMealNameRemoveFail",
                        "status",
                        it.message
                    )
                })
        addDisposable(4549, disposable!!)
    }

    fun getDeleteMealResult(): LiveData<ConsumableState<MealListModel>> {
        return deleteMealResult
    }

    fun getRemoveMealResult(): LiveData<ConsumableState<MealListModel>> {
        return removeMealResult
    }

    fun getTrackMealResult(): LiveData<ConsumableState<MealListModel>> {
        return trackMealResult
    }

    fun getMealsPagedList(): LiveData<PagedList<MealListModel>> {
        return mealsPagedList
    }

    fun getMealNamesResult(): LiveData<ConsumableState<String>> {
        return mealNamesResult
    }

    fun getAddCheckResult(): LiveData<ConsumableState<Boolean>> {
        return addCheckResult
    }
}
