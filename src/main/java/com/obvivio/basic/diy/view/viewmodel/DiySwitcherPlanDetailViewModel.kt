/*
 * Drives a plan-switch screen: fetchPlanDetail loads the plan for planId on the IO scheduler and
 * publishes its legend info on the main thread, while switchPlan sends planId to the repository's
 * switch call. A successful switch starts several app-wide refreshes, and the screen moves on only
 * after markFirstStepDone, markSecondStepDone and markThirdStepDone have each been called. Request
 * code 2000 tags the detail load and 2100 the switch, pairing the onRequestStarted and
 * onRequestFinished calls inherited from BaseViewModel.
 */
package com.obvivio.basic.diy.view.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import baseviewmodel.BaseViewModel
import baseviewmodel.ErrorReporter
import com.google.gson.JsonObject
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.diy.data.model.LegendUiInfo
import com.obvivio.basic.diy.data.util.DiyFeaturesUtil
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.services.ProfileFetchJobIntentService
import diydata.NavigationEvent
import diydata.PlanDetailResponse
import diyrepository.PlanRepository
import diyrepository.PlanRepositoryImpl
import yoga.plan.Event
import meals.MealViewUtils
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import retrofit2.Response
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler as UiSchedulers

class DiySwitcherPlanDetailViewModel(
    application: Application, private val planId: Int
) : BaseViewModel(application) {

    /**
     * Completion flags that are only ever set to true in this class; navigation waits until all
     * three are true, whatever order the mark calls arrive in.
     */
    private var isFirstStepDone = false
    private var isSecondStepDone = false
    private var isThirdStepDone = false

    private val legendUiInfo = MutableLiveData<LegendUiInfo>()
    private val navigationEvents = MutableLiveData<Event<NavigationEvent>>()

    private val planRepository: PlanRepository = PlanRepositoryImpl()

    /**
     * Runs after every mark call. For example, after only the first and third marks the check
     * fails and nothing happens; the second mark then closes request 2100 and emits the
     * move_to_diet_plan event.
     */
    private fun navigateIfAllStepsDone() {
        if (isFirstStepDone && isSecondStepDone && isThirdStepDone) {
            onRequestFinished(2100)
            navigationEvents.value = Event(NavigationEvent("move_to_diet_plan"))
        }
    }

    fun fetchPlanDetail() {
        // doFinally ends request 2000 on both success and error, so each start from doOnSubscribe
        // is matched by a finish.
        planRepository.getPlanDetail(planId).subscribeOn(IoScheduler.io())
            .observeOn(UiSchedulers.main()).doOnSubscribe { onRequestStarted(2000) }
            .doFinally { onRequestFinished(2000) }
            .subscribe(object : ApiObserver<PlanDetailResponse>() {
                override fun onSuccess(t: PlanDetailResponse) {
                    super.onSuccess(t)
                    legendUiInfo.value = t.getData().getLegendUiInfo()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Failures go to errorEvents() under the same code 2000 that tagged the load.
                    ErrorReporter.report(errorEvents(), 2000, e)
                }
            })
    }

    fun getNavigationEvents(): LiveData<Event<NavigationEvent>> {
        return navigationEvents
    }

    fun getLegendUiInfo(): LiveData<LegendUiInfo> {
        return legendUiInfo
    }

    fun markFirstStepDone() {
        isFirstStepDone = true
        navigateIfAllStepsDone()
    }

    fun markSecondStepDone() {
        isSecondStepDone = true
        navigateIfAllStepsDone()
    }

    fun markThirdStepDone() {
        isThirdStepDone = true
        navigateIfAllStepsDone()
    }

    fun switchPlan(forceSwitch: Boolean = false) {
        // Unlike fetchPlanDetail there is no doFinally, so each branch ends request 2100 itself; a
        // successful response leaves it open until navigateIfAllStepsDone closes it.
        planRepository.switchPlan(planId, forceSwitch).subscribeOn(IoScheduler.io())
            .observeOn(UiSchedulers.main())
            .doOnSubscribe { onRequestStarted(2100) }
            .subscribe(object : ApiObserver<Response<JsonObject>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    onRequestFinished(2100)
                }

                override fun onSuccess(t: Response<JsonObject>) {
                    super.onSuccess(t)
                    // Retrofit delivers non-2xx replies to onSuccess rather than onError, so
                    // isSuccessful separates them here.
                    if (t.isSuccessful) {
                        refreshAfterSwitch()
                    } else {
                        onRequestFinished(2100)

                        // Only the maxCollectionSwitchLimitReached error code emits
                        // show_force_switch_dialog; any other failed response just ends the
                        // request with no event.
                        if (ResponseErrorUtils.isEqual(
                                "maxCollectionSwitchLimitReached",
                                ResponseErrorUtils.getErrorCode(t)
                            )
                        ) {
                            navigationEvents.value =
                                Event(NavigationEvent("show_force_switch_dialog"))
                        }
                    }
                }
            })
    }

    /**
     * Starts four refreshes one after another without waiting for any of them; the arguments are
     * passed as they stand.
     */
    private fun refreshAfterSwitch() {
        FeatureAvailabilityUtils.refresh(2010)

        MealViewUtils.refresh(true, 1)

        ProfileFetchJobIntentService.start(getApplication(), false, true)

        DiyFeaturesUtil.fetchAndSaveFeatures(true)
    }
}
