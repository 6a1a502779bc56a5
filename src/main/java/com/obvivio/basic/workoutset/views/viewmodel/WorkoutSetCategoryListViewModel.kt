/*
 * Loads the workout set category list for a category id and toggles favorites, publishing the list
 * through LiveData. Every load goes through loadCategories, whose CategoriesObserver writes the
 * private categories field and manages loading key 113. refreshIfStale reloads only when
 * WorkoutSetPreference reports that categories or favorites need a refresh. toggleFavorite checks
 * the network, sends the request under key 114, and after success reloads the list without a
 * progress indicator so that it reflects the new favorite state.
 */
package com.obvivio.basic.workoutset.views.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.workoutset.domain.WorkoutSetCategoryInteractor
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import workoutsets.WorkoutSetCategoryList
import workoutsets.FavoriteToggleRequest
import repositories.WorkoutSetCategoryRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import listeners.ResultListener
import base.BaseViewModel
import base.ErrorReporter
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as ApiCompletableObserver
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.NoSuchElementException

class WorkoutSetCategoryListViewModel(application: Application) : BaseViewModel(application) {
    private val interactor: WorkoutSetCategoryRepository = WorkoutSetCategoryInteractor()
    private val categories = MutableLiveData<WorkoutSetCategoryList>()
    private val workoutSetPreference = WorkoutSetPreference()
    private val diyFeaturePreference by lazy { DiyFeaturePreference.getInstance() }

    /**
     * Does nothing when neither preference flag is set, so observers keep the last published list.
     */
    fun refreshIfStale(categoryId: Int) {
        if (workoutSetPreference.isCategoryRefreshNeeded() || workoutSetPreference.isFavoriteRefreshNeeded()) {
            loadCategories(categoryId)
        }
    }

    fun loadCategories(categoryId: Int, showProgress: Boolean = true) {
        interactor.fetchCategoryList(categoryId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(CategoriesObserver(showProgress, this))
    }

    fun getCategories(): LiveData<WorkoutSetCategoryList> {
        return categories
    }

    /**
     * The listener always receives exactly one answer: false when offline, with no request sent;
     * true on completion; false on error. categoryId is used only for the reload after a
     * successful toggle, while id identifies the item being toggled.
     */
    fun toggleFavorite(categoryId: Int, id: Int, isUnFav: Boolean, resultListener: ResultListener<Boolean>) {
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(R.string.no_internet_connection)
            resultListener.onResult(false)
            return
        }
        val type = 2
        val isFavouriteItem = isUnFav
        val now = System.currentTimeMillis()
        // Fields are positional: type 2, the isUnFav flag passed unchanged as isFavouriteItem, the
        // current time in milliseconds, and the item id.
        val req = FavoriteToggleRequest(type, isFavouriteItem, now, id)
        interactor.updateFavorite(req)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCompletableObserver(true) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(114, d)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        resultListener.onResult(true)
                        // The listener is told about success before the reload starts, and the
                        // reload passes false so no progress indicator is shown.
                        loadCategories(categoryId,false)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        resultListener.onResult(false)
                    }
                })
    }

    /**
     * A nested class rather than an inner class, so it gets the view model as a parameter; Kotlin
     * still lets it write the outer class's private categories field.
     */
    class CategoriesObserver(val showProgress: Boolean, val model: WorkoutSetCategoryListViewModel) : ApiObserver<WorkoutSetCategoryList>(true) {

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            // With showProgress false the indicator is never shown, but hide(113) still runs in
            // both terminal callbacks.
            if (showProgress) {
                model.loadingState().show(113)
            }
            model.addDisposable(113, d)
        }

        override fun onSuccess(t: WorkoutSetCategoryList) {
            super.onSuccess(t)
            model.loadingState().hide(113)
            model.categories.value = t
        }

        override fun onError(e: Throwable) {
            // A NoSuchElementException is logged as a handled exception instead of going to the
            // base observer's error handling, but it still hides the indicator and is reported to
            // errorState like any other error.
            if (e is NoSuchElementException) {
                ErrorLogger.logHandledException(e)
            } else {
                super.onError(e)
            }
            model.loadingState().hide(113)
            ErrorReporter.report(model.errorState(), 113, e, e.message)
        }
    }

}
