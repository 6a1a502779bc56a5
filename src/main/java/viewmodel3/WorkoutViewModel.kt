/*
 * Loads one workout category into a LiveData and records a workout set's deleted flag as an
 * activity. Each fetch subscribes a new CategoryObserver, which owns the loading indicator,
 * disposable and error under key 113, while the activity save uses key 114. After a successful
 * save the category is fetched again without a spinner, so the list reflects the change.
 */
package viewmodel3

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import app.workout.model.UserWorkoutSetActivity
import app.workout.model.WorkoutCategoryItem
import app.async.ResultCallback
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import workoutset.repository.WorkoutSetRepository
import workoutset.repository.WorkoutSetRepositoryImpl

class WorkoutViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val repository: WorkoutSetRepository = WorkoutSetRepositoryImpl()
    private val workoutPreference = WorkoutSetPreference()
    private val diyPreference by lazy { DiyFeaturePreference.instance }

    private val dataLiveData = MutableLiveData<WorkoutCategoryItem>()

    fun refreshIfAllowed(category: Int) {
        val refreshUi = workoutPreference.isRefreshWorkoutSetCategoriesUi()
        // This class only reads the refresh flags and never clears them, so each call fetches
        // again while either flag stays set.
        if (refreshUi || workoutPreference.isRefreshWorkoutSetCategories()) {
            fetchCategory(category)
        }
    }

    fun fetchCategory(category: Int, showProgress: Boolean = true) {
        repository.fetchCategoryWorkouts(category)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CategoryObserver(showProgress))
    }

    fun getDataLiveData(): LiveData<WorkoutCategoryItem> = dataLiveData

    fun  setWorkoutSetDeleted(
        workoutType: Int,
        workoutSetId: Int,
        deleted: Boolean,
        resultListener: ResultCallback<Boolean>
    ) {
        // The network check comes first: when offline, a toast shows, the callback gets false and
        // no activity is saved.
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(R.string.no_internet_connection)
            resultListener.onResult(false)
            return
        }

        // The timestamp is taken when the call is made, not when the save completes.
        val activity = UserWorkoutSetActivity(2, deleted, System.currentTimeMillis(), workoutSetId)
        repository.saveActivity(activity)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter(true) {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    super.onSubscribe(d)
                    addDisposable(114, d)
                }

                override fun onComplete() {
                    super.onComplete()
                    // The callback fires before the refresh, and the refresh uses workoutType as
                    // the category id with showProgress false.
                    resultListener.onResult(true)
                    fetchCategory(workoutType, false)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    resultListener.onResult(false)
                }
            })
    }

    /**
     * An inner class, so it can reach the view model's loading, errors and dataLiveData.
     */
    private inner class CategoryObserver(private val showProgress: Boolean) :
        ErrorAwareObserver<WorkoutCategoryItem>(true) {

        override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
            super.onSubscribe(d)
            if (showProgress) loading.show(113)
            addDisposable(113, d)
        }

        override fun onSuccess(item: WorkoutCategoryItem) {
            super.onSuccess(item)
            loading.hideIfCurrent(113)
            dataLiveData.setValue(item)
        }

        override fun onError(e: Throwable) {
            // A NoSuchElementException is logged to CrashReporter instead of going to the base
            // handler; in either case the indicator is hidden and the error is set under key 113.
            if (e is NoSuchElementException) {
                CrashReporter.logException(e)
            } else {
                super.onError(e)
            }
            loading.hideIfCurrent(113)
            errors.setError(113, e, e.message)
        }
    }

}
