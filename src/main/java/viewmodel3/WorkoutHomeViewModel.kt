/*
 * Drives the workout home screen by loading category sections from WorkoutSetRepository into one
 * LiveData and a user rating into another. Refresh flags in WorkoutSetPreference decide whether
 * loadScreen reuses cached categories, fetches anew or does nothing, and a successful fetch clears
 * those flags. A failed fetch falls back to the cache when one exists. Keys 123 and 124 tag the
 * home fetch and the rating fetch.
 */
package viewmodel3

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.base.rx.ErrorAwareObserver
import com.obvivio.basic.rx.NullableSingleObserverAdapter as NullableObserver
import app.base.rx.RxUtils
import app.diy.model.CardContent
import app.featureflags2.FeatureFlagPreferences
import app.workout.model.WorkoutSetHomeModel
import app.workout.model.WorkoutSetHomeSection
import app.workoutset.UserRatingRepository
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.workoutset.data.model.UserRatingData
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import workoutset.repository.WorkoutSetRepository
import workoutset.repository.WorkoutSetRepositoryImpl
import java.util.concurrent.TimeUnit

class WorkoutHomeViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val repository: WorkoutSetRepository = WorkoutSetRepositoryImpl()
    private val workoutPreference = WorkoutSetPreference()

    private val homeLiveData = MutableLiveData<List<WorkoutSetHomeSection>>()
    private val userRatingLiveData = MutableLiveData<UserRatingData>()

    /**
     * Reads the pelsaNoSetSearch flag on each access, and nothing is cached here.
     */
    val hasSubscription: Boolean
        get() = FeatureFlagPreferences.getInstance().pelsaNoSetSearch

    val isProfileComplete: Boolean
        get() = ProfileExtrasPref.getInstance().isProfileComplete()

    fun loadScreen(screenType: Int) {
        val refreshUi = workoutPreference.isRefreshWorkoutSetCategoriesUi()
        // The UI-refresh flag wins: cached categories, possibly null, are posted, the flag is
        // cleared and no network call follows.
        if (refreshUi) {
            homeLiveData.postValue(repository.getCachedCategories(screenType))
            workoutPreference.setRefreshWorkoutSetCategoriesUi(false)
            return
        }

        val refreshToken = workoutPreference.isRefreshWorkoutSetCategories()
        // With neither flag set and reminders off, nothing is posted and observers keep the
        // previous list.
        if (refreshToken || repository.isReminderEnabled()) {
            fetchHome(screenType)
        }
    }

    fun fetchUserRating() {
        val feedbackCallAgeMillis =
            workoutPreference.getFeedbackApiCalledTimestamp()
        // A negative stored timestamp sends true to fetchRatings, and any other value sends null.
        val diff =
            if (feedbackCallAgeMillis < 0) true else null
        UserRatingRepository.getInstance()
            .fetchRatings(diff)
            .delay(500, TimeUnit.MILLISECONDS)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : NullableObserver<UserRatingData?>() {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    super.onSubscribe(d)
                    addDisposable(124, d)
                }

                // Null ratings are posted too, so observers of the rating LiveData can receive
                // null.
                override fun onNullableNext(feedResponse: UserRatingData?) {
                    userRatingLiveData.postValue(feedResponse)
                }
            })
    }

    fun fetchHome(screenType: Int) {
        repository.fetchCategories(screenType)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<List<WorkoutSetHomeSection>>() {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    super.onSubscribe(d)
                    loading.show(123)
                    addDisposable(123, d)
                }

                override fun onSuccess(response: List<WorkoutSetHomeSection>) {
                    super.onSuccess(response)
                    loading.hideIfCurrent(123)
                    // Clearing all three flags means the next loadScreen skips the network unless
                    // reminders are on or a flag is set again.
                    workoutPreference.setRefreshWorkoutSetCategories(false)
                    workoutPreference.setRefreshWorkoutSetCategoriesUi(false)
                    repository.setShouldRefresh(false)
                    homeLiveData.setValue(response)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    val cachedData = repository.getCachedCategories(screenType)
                    if (cachedData != null) {
                        CrashReporter.logException(Exception("returning data from cache"))
                        // Reusing onSuccess hides the indicator and clears the refresh flags, so
                        // serving the cache counts as a completed refresh; only when there is no
                        // cache does the error reach the errors channel.
                        onSuccess(cachedData)
                    } else {
                        loading.hideIfCurrent(123)
                        errors.setError(123, e, e.message)
                    }
                }
            })
    }

    /**
     * Maps subText to the button text, imageUrl to the icon and deeplink to the call-to-action
     * link.
     */
    fun mapToDisplayModel(homeModel: WorkoutSetHomeModel): CardContent {
        return CardContent(
            text = homeModel.text,
            iconUrl = homeModel.imageUrl,
            buttonText = homeModel.subText,
            ctaUrl = homeModel.deeplink
        )
    }

    fun getUserRatingLiveData(): LiveData<UserRatingData> = userRatingLiveData
    fun getHomeLiveData(): LiveData<List<WorkoutSetHomeSection>> = homeLiveData
}
