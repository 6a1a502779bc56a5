/*
 * Switches the user to planId and holds the screen until three steps report done. loadLegend
 * fetches the plan details and publishes their collection legend. switchPlan posts the switch, and
 * on success applyPlanChanges starts feature, meal-type, profile and DIY refreshes. Callers then
 * report progress through setLegendLoaded, setPlanLoaded and setProfileFetched. When all three
 * flags are true, loader 2100, which switchPlan showed, is hidden and "move_to_diet_plan" is
 * emitted. A switch-limit error emits "show_force_switch_dialog" instead, and switchPlan accepts
 * forceSwitch for a retry.
 */
package lornevik

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import app.diy.LorneVikSwitchApi as LorneVikSwitchDataSource
import app.diy.LorneVikSwitchRepository
import app.sync4.DiyFeatureSync
import app.sync4.MealTypeUtils
import app.diy.model.ActionRequest
import app.diy.model.UiInfoResponse
import com.google.gson.JsonElement
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.basic.diy.data.model.LegendUiInfo
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.services.ProfileFetchJobIntentService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import util.livedata.Event

internal class PlanSwitchViewModel(application: Application, private val planId: Int) :
    BaseAndroidViewModel(application) {

    private val planEvents = MutableLiveData<Event<ActionRequest>>()
    private val legendData = MutableLiveData<LegendUiInfo>()
    private val repository: LorneVikSwitchDataSource = LorneVikSwitchRepository()

    /**
     * Each flag is only ever set to true and never reset, and the three can arrive in any order.
     */
    private var legendLoaded: Boolean = false
    private var planLoaded: Boolean = false
    private var profileFetched: Boolean = false

    fun getPlanEvents(): LiveData<Event<ActionRequest>> = planEvents

    fun getLegendData(): LiveData<LegendUiInfo> = legendData

    /**
     * Runs after every setter. It emits only once all three flags are true, and it emits again if
     * any setter is called after that.
     */
    private fun checkReadyToProceed() {
        if(legendLoaded && planLoaded && profileFetched){
            hideLoading(2100)
            planEvents.value = Event(ActionRequest("move_to_diet_plan"))
        }
    }

    fun loadLegend() {
        repository.getPlanDetails(planId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading(2000)
            }
            .doAfterTerminate {
                hideLoading(2000)
            }
            .subscribe(object : ErrorAwareObserver<UiInfoResponse>() {
                override fun onSuccess(t: UiInfoResponse) {
                    super.onSuccess(t)
                    // Only the nested collection legend is published; the rest of the response is
                    // dropped.
                    legendData.value = t.uiInfo.collectionUiInfo
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    errors.setError(2000, e)
                }
            })
    }

    fun setLegendLoaded() {
        legendLoaded = true
        checkReadyToProceed()
    }

    fun setPlanLoaded(){
        planLoaded = true
        checkReadyToProceed()
    }

    fun setProfileFetched(){
        profileFetched = true
        checkReadyToProceed()
    }

    /**
     * On success loader 2100 stays visible. Only checkReadyToProceed hides it, once all three
     * flags are set.
     */
    fun switchPlan(forceSwitch: Boolean = false) {
        repository.switchPlan(planId, forceSwitch)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading(2100)
            }
            .subscribe(object : ErrorAwareObserver<Response<JsonElement?>>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(2100)
                }

                override fun onSuccess(data: Response<JsonElement?>) {
                    super.onSuccess(data)
                    if (data.isSuccessful){
                        applyPlanChanges()
                    } else {
                        hideLoading(2100)
                        // Any error code other than the switch limit just hides the loader, with
                        // no event.
                        val errorBody = ApiErrorUtils.parseErrorBody(data)
                        if (ApiErrorUtils.hasErrorCode(
                                "maxCollectionSwitchLimitReached",
                                errorBody
                            )
                        ) {
                            planEvents.value =
                                Event(ActionRequest("show_force_switch_dialog"))
                        }
                    }
                }

            })
    }

    /**
     * None of these calls sets the three readiness flags. Those flags change only through the
     * public setters.
     */
    private fun applyPlanChanges() {
        FeatureAvailabilityUtils.fetchAndNotify(2010)
        MealTypeUtils.refreshDiyStatus(true, 1)
        ProfileFetchJobIntentService.enqueueProfileFetch(
            getApplication<Application>(),
            false,
            true
        )
        DiyFeatureSync.syncDiyFeatures(true)
    }
}
