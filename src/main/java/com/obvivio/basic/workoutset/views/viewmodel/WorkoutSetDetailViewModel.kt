/*
 * Backs the workout set detail screen: it loads the set's detail with a cache fallback, optional
 * extra data, the favorite state, and adding the set to a plan. fetchWorkoutSet sends transport
 * errors and unsuccessful or empty HTTP responses alike to handleFetchFailure, which publishes a
 * cached detail when the interactor has one. The favorite state is never taken from the server
 * response; it is read back through checkFavoriteStatus, which inverts isFavoriteDeleted, or set
 * after a toggle completes. Loading keys group the work: 103 for detail, 104 for favorites, 105
 * for adding to a plan. Each result reaches the screen through its own LiveData getter.
 */
package com.obvivio.basic.workoutset.views.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.EmptyResultSetException
import responses.WorkoutSetData
import com.google.gson.i_2
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.workoutset.domain.WorkoutSetCategoryInteractor
import com.obvivio.diyworkoutplan.dailyplan.data.PelsaNoPlanApi
import com.obvivio.fa.FaPreference
import workoutsets.WorkoutSetDetail
import workoutsets.FavoriteToggleRequest
import repositories.WorkoutSetCategoryRepository
import io.reactivex.schedulers.Schedulers
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as ApiCompletableObserver
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import base.BaseViewModel
import base.ErrorReporter
import io.reactivex.android.schedulers.AndroidSchedulers
import plans.ChangeWorkoutSetRequest
import retrofit2.Response
import io.reactivex.disposables.Disposable
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver

class WorkoutSetDetailViewModel(application: Application) : BaseViewModel(application) {
    private val interactor: WorkoutSetCategoryRepository = WorkoutSetCategoryInteractor()
    private val workoutSetDetails = MutableLiveData<WorkoutSetDetail>()
    private val favoriteStatus = MutableLiveData<Boolean>()
    private val workoutSetData = MutableLiveData<WorkoutSetData>()
    /**
     * Receives "open_workout_plan" only after a successful add. As LiveData it keeps that value,
     * so an observer attached later still receives it.
     */
    private val planEvent = MutableLiveData<String>()

    fun fetchWorkoutSet(workoutSetId: Int) {
        interactor.fetchWorkoutSetDetail(workoutSetId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<Response<WorkoutSetDetail>>(true) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        loadingState().show(103)
                        addDisposable(103, d)
                    }

                    override fun onSuccess(response: Response<WorkoutSetDetail>) {
                        super.onSuccess(response)
                        loadingState().hide(103)
                        // Success requires both a 2xx status and a non-null body; anything else
                        // becomes an Exception carrying the message parsed from the error body.
                        if (response.isSuccessful && response.body() != null) {
                            workoutSetDetails.value = response.body()
                        } else {
                            val errorMessage = ResponseErrorUtils.getErrorMessage(response, ResponseErrorUtils.getErrorBody(response))
                            handleFetchFailure(workoutSetId, Exception(errorMessage))
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        handleFetchFailure(workoutSetId, e)
                    }
                })
    }

    /**
     * Returns silently unless the FaPreference flag is on. There is no loading indicator or
     * disposable key, and an unsuccessful response or null body leaves workoutSetData unchanged.
     */
    fun fetchWorkoutSetDetails(workoutSetId: Int) {
        if (!FaPreference.getInstance().isWorkoutSetDetailRiaCtas) {
            return
        }
        interactor.fetchWorkoutSetData(workoutSetId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<Response<WorkoutSetData>>() {
                    override fun onSuccess(response: Response<WorkoutSetData>) {
                        super.onSuccess(response)
                        if (response.isSuccessful && response.body() != null) {
                            response.body()?.let {
                                workoutSetData.value = it
                            }
                        }
                    }
                })
    }

    /**
     * Both branches hide key 103, even when the success path has already hidden it. The cache
     * lookup is synchronous and runs on the main thread here, because its callers run there. A
     * cached detail is published through the same LiveData as fresh data, so observers cannot tell
     * them apart; only the handled-exception log records the original error message.
     */
    private fun handleFetchFailure(workoutSetId: Int, e: Throwable) {
        val local = interactor.getCachedWorkoutSetDetail(workoutSetId)
        if (local != null) {
            ErrorLogger.logHandledException(Exception("returning data from cache : ${e.message}"))
            loadingState().hide(103)
            workoutSetDetails.value = local
        } else {
            loadingState().hide(103)
            ErrorReporter.report(errorState(), 103, e, e.message)
        }
    }

    fun checkFavoriteStatus(setId: Int) {
        // The query answers whether the favorite was deleted, so the published value is its
        // inverse: false deleted gives true, favorite shown.
        interactor.isFavoriteDeleted(setId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<Boolean>() {
                    override fun onSuccess(t: Boolean) {
                        super.onSuccess(t)
                        favoriteStatus.postValue(!t)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(104, d)
                    }

                    override fun onError(e: Throwable) {
                        // Room raises EmptyResultSetException when the query finds no row; that
                        // case is treated as not a favorite and skips the base error handling,
                        // while any other error is handled by the base observer and also yields
                        // false.
                        if (e !is EmptyResultSetException) {
                            super.onError(e)
                        }
                        favoriteStatus.postValue(false)
                    }
                })
    }

    /**
     * When offline, no request is sent; re-reading the stored status republishes the current
     * state, so the UI does not keep a change that was never sent.
     */
    fun toggleFavorite(setId: Int, isUnFav: Boolean) {
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(R.string.no_internet_connection)
            checkFavoriteStatus(setId)
            return
        }
        val type = 2
        val isFavouriteItem = isUnFav
        val now = System.currentTimeMillis()
        val req = FavoriteToggleRequest(type, isFavouriteItem, now, setId)
        interactor.updateFavorite(req)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCompletableObserver(true) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(104, d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // On failure the stored status is read again instead of guessing, so the
                        // UI returns to what the interactor reports.
                        checkFavoriteStatus(setId)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // The new state is the inverse of isUnFav: isUnFav true publishes false,
                        // meaning not a favorite.
                        favoriteStatus.postValue(!isUnFav)
                    }
                })
    }

    fun getWorkoutSetLiveData(): LiveData<WorkoutSetDetail> {
        return workoutSetDetails
    }

    fun getFavoriteStatus(): LiveData<Boolean> {
        return favoriteStatus
    }

    fun getWorkoutSetData(): LiveData<WorkoutSetData> {
        return workoutSetData
    }

    /**
     * A null start string does nothing at all: no request and no analytics event. No disposable is
     * registered for this request.
     */
    fun addWorkoutSetToPlan(workoutSetId: Int, startAtAsString: String?) {
        if (startAtAsString != null) {
            PelsaNoPlanApi
                    .addWorkoutSetToPlan(body = ChangeWorkoutSetRequest(workoutSetId, startAtAsString))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // The indicator is shown under key 105, but both callbacks clear it with
                        // hideAll, which also hides any other indicator still showing.
                        loadingState().show(105)
                    }
                    .subscribe(object : RxSingleObserver<Response<i_2>>() {
                        override fun onSuccess(response: Response<i_2>) {
                            super.onSuccess(response)
                            loadingState().hideAll()
                            // A non-2xx response only clears the indicators; planEvent is not set
                            // and no error is reported.
                            if (response.isSuccessful) {
                                planEvent.value = "open_workout_plan"
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            loadingState().hideAll()
                        }
                    })
            // The analytics event is sent as soon as the request is subscribed, before and
            // regardless of its outcome.
            AnalyticsUtils.sendEventWithExtra("diy_workout_sets_plan_view",
                    "search_screen_user_actions",
                    "add_to_plan_cta_click")
        }
    }

    fun getPlanEvent(): LiveData<String> {
        return planEvent
    }

    fun fetchDetailsIfEnabled(workoutSetId: Int) {
        // Two gates must both pass: this interactor check here, then the FaPreference flag inside
        // fetchWorkoutSetDetails.
        if (interactor.canFetchWorkoutSetData()) {
            fetchWorkoutSetDetails(workoutSetId)
        }
    }

}
