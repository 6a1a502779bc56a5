/*
 * Holds two LiveData streams of Resource values, data and summary, that the screen observes. Both
 * start as UiLoading and move to success or error as the repository calls finish.
 * checkAndFetchFenvaTorData is the entry point from an activity. Only for the dashboard, with V4
 * on and the exclusive feature about to expire, does it first run an availability check and then
 * either fetch here or hand loading to the dashboard. The summary fetch runs only when its
 * preference flag is on.
 */
package com.obvivio.basic.fenvator.presentation.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import baseviewmodel.BaseViewModel
import com.obvivio.base.Resource
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.persistence.HmePref
import fenvator.FenvaTorData
import protabfeatures.FenvaTorFeatures
import protabrepository.FenvaTorRepository
import protabsummary.FenvaTorSummary
import rxscheduler.SchedulerProvider
import s41.b_2

class FenvaTorViewModel(
    private val repo: FenvaTorRepository,
    private val rxScheduler: SchedulerProvider
) : BaseViewModel() {

    /**
     * Starts as UiLoading so observers show a loading state before any fetch has run.
     */
    private val mutableFenvaTorData = MutableLiveData<Resource<FenvaTorData>>(Resource.UiLoading)
    val fenvaTorDataLiveData: LiveData<Resource<FenvaTorData>> = mutableFenvaTorData

    private val mutableFenvaTorSummary = MutableLiveData<Resource<FenvaTorSummary>>(Resource.UiLoading)
    val fenvaTorSummaryLiveData: LiveData<Resource<FenvaTorSummary>> = mutableFenvaTorSummary


    fun checkAndFetchFenvaTorData(activity: Activity) {
        // Every other case, including non-dashboard activities, skips the availability check and
        // fetches at once.
        if (activity is DashboardActivity && repo.isApiV4Enabled() && FenvaTorFeatures.isExclusiveFeatureAboutToExpired()) {
            FeatureAvailabilityUtils.checkFeatureAvailability()
                .I(i51.a_2.c())
                .A(r41.a_2.a())
                .x()
                .q { compositeDisposable().c(it) }
                .n {
                    // Either load the FenvaTor data here or let the dashboard take over
                    if (repo.isApiV4Enabled()) {
                        // isApiV4Enabled is read again once the check completes, not taken from
                        // the earlier result.
                        fetchFenvaTorData()
                    } else {
                        // On this path this view model posts nothing, so fenvaTorDataLiveData
                        // keeps its last value until the dashboard's own loading runs.
                        activity.fetchDashboardData()
                    }
                }
                .o {
                    // A failed availability check is logged, and the FenvaTor data is still fetched
                    // so the screen does not stay in loading.
                    ErrorLogger.logError(it)
                    fetchFenvaTorData()
                }
                .z()
        } else {
            fetchFenvaTorData()
        }
    }

    fun fetchFenvaTorData() {
        repo
            .getFenvaTorData()
            .I(rxScheduler.subscribeScheduler())
            .A(rxScheduler.observeScheduler())
            .m {
                // The subscription joins the composite disposable, and loading is posted again so
                // a refresh shows loading, not stale data.
                compositeDisposable().c(it)
                mutableFenvaTorData.postValue(Resource.UiLoading)
            }
            .n {
                // postValue hands the value to observers on the main thread, whatever thread this
                // callback runs on.
                mutableFenvaTorData.postValue(Resource.UiSuccess(it))
            }
            .l {
                mutableFenvaTorData.postValue(Resource.UiError(throwable = it))
            }
            .D()
    }

    fun fetchFenvaTorSummary() {
        // When the flag is off nothing is posted, so the summary stays in its initial UiLoading.
        if (!HmePref.getInstance().isFenvaTorSummaryEnabled()) return
        repo
            .getFenvaTorSummary()
            .I(rxScheduler.subscribeScheduler())
            .A(rxScheduler.observeScheduler())
            .a(object : RxSingleObserver<FenvaTorSummary>() {
                override fun onSuccess(t: FenvaTorSummary) {
                    super.onSuccess(t)
                    mutableFenvaTorSummary.postValue(Resource.UiSuccess(t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mutableFenvaTorSummary.postValue(Resource.UiError(throwable = e))
                }

                override fun onSubscribe(d: b_2) {
                    super.onSubscribe(d)
                    mutableFenvaTorSummary.postValue(Resource.UiLoading)
                }
            })
    }
}
