/*
 * Loads workout set categories and the user's rating into LiveData for a screen, and answers DIY
 * and profile flag checks from preferences. Category loading is driven by WorkoutSetPreference
 * flags and the interactor's staleness: either a one-shot cached load or a network fetch whose
 * success clears those flags. Both requests register their subscriptions with the base class under
 * the keys 123 and 124. Key 123 also tags the loading and error state of category fetches.
 */
package com.obvivio.basic.workoutset.views.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import baseviewmodel.BaseViewModel
import baseviewmodel.postError
import categoryui.WorkoutSetHomeItem
import com.obvivio.base.utils.ErrorReporter
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.workoutset.WorkoutSetRatingUtils
import com.obvivio.basic.workoutset.data.model.UserRatingData
import com.obvivio.basic.workoutset.domain.WorkoutSetCategoryInteractor
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.Disposable
import app.schedulers.android.MainScheduler as MainThreadScheduler
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import rxobservers.RxTransformers
import rxobservers.SingleResultObserver
import rxworker.WorkerSchedulers
import workoutsetdomain.IWorkoutSetCategoryInteractor
import com.obvivio.basic.workoutset.data.model.WorkoutSetCategory
import app.workout.model.WorkoutSetHomeModel

class WorkoutSetCategoryViewModel(application: Application) : BaseViewModel(application) {
    private val interactor: IWorkoutSetCategoryInteractor = WorkoutSetCategoryInteractor()
    private val preference: WorkoutSetPreference = WorkoutSetPreference()
    /**
     * Wrapped in lazy so the singleton is looked up only when a DIY check first runs, not when the
     * view model is built.
     */
    private val diyFeaturePreferenceLazy = lazy { DiyFeaturePreference.getInstance() }
    private val diyFeaturePreference: DiyFeaturePreference
        get() = diyFeaturePreferenceLazy.value

    private val categories = MutableLiveData<List<WorkoutSetCategory?>>()
    private val ratingLiveData = MutableLiveData<UserRatingData?>()

    fun loadCategories(screenType: Int) {
        // Serve the cached categories when requested, otherwise fetch them if a refresh is due
        if (preference.shouldLoadCachedCategories()) {
            categories.postValue(interactor.getCachedCategories(screenType))
            preference.setLoadCachedCategories(false)
        } else if (preference.shouldFetchCategories() || interactor.areCategoriesStale()) {
            fetchCategories(screenType)
        }
    }

    fun getUserRating(): LiveData<UserRatingData?> {
        return ratingLiveData
    }

    fun fetchUserRating() {
        WorkoutSetRatingUtils.getInstance()
            .getUserRating(if (preference.getRatingTimestamp() < 0) true else null)
            .delay(500, TimeUnit.MILLISECONDS)
            .compose(RxTransformers.applySchedulers())
            .subscribe(object : NullableObserver<UserRatingData?>() {
                override fun onNullableNext(t: UserRatingData?) {
                    ratingLiveData.postValue(t)
                }

                public override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    // Registered under 124, separate from the category key 123.
                    addDisposable(124, disposable)
                }
            })
    }

    fun fetchCategories(screenType: Int) {
        interactor.requestCategories(screenType)
            .subscribeOn(WorkerSchedulers.background())
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe(object : SingleResultObserver<List<WorkoutSetCategory>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // If we have cache data then return that.
                    interactor.getCachedCategories(screenType)?.let {
                        ErrorReporter.logException(Exception("returning data from cache"))
                        onSuccess(it)
                    } ?: run {
                        // Only when there is no cache is the error shown, under the same key 123
                        // used to show loading.
                        loadingState().hideLoading(123)
                        errorState().postError(123, e, e.message)
                    }
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    loadingState().showLoading(123)
                    addDisposable(123, disposable)
                }

                override fun onSuccess(categories: List<WorkoutSetCategory>) {
                    super.onSuccess(categories)
                    loadingState().hideLoading(123)
                    preference.setFetchCategories(false)
                    preference.setLoadCachedCategories(false)
                    interactor.setCategoriesStale(false)
                    // setValue needs the main thread, which observeOn above ensures for this
                    // callback.
                    this@WorkoutSetCategoryViewModel.categories.value = categories
                }
            })
    }

    fun getCategories(): LiveData<List<WorkoutSetCategory?>> {
        return categories
    }

    /**
     * Copies the four fields unchanged, with no lookup or formatting.
     */
    fun mapHomeModel(homeModel: WorkoutSetHomeModel): WorkoutSetHomeItem {
        return WorkoutSetHomeItem(homeModel.title, homeModel.subtitle, homeModel.imageUrl, homeModel.categoryId)
    }

    fun shouldShowDiyBanner(): Boolean {
        return diyFeaturePreference.isLorneVikEnabled() || diyFeaturePreference.isDiyTrialEnabled()
    }

    fun isDiyFeatureActive(): Boolean {
        return diyFeaturePreference.isDiyActive()
    }

    fun isProfileFlagEnabled(): Boolean {
        return ProfileExtrasPref.getInstance().isProfileFlagSet()
    }
}
