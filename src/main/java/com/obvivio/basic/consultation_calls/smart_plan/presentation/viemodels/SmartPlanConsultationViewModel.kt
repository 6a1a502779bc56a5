/*
 * Drives a consultation booking screen. fetchFcExpert loads the first expert of a pool, and
 * checkAndGetBookingData then fetches that expert's slots and publishes the expert paired with the
 * first available slot on expertSlotLiveData. bookSlot books a chosen slot and reports on
 * slotAvailabilityLiveData whether that slot was kept or another was returned. A nullable sourceId
 * picks between the low cost and smart plan flow flags on failure. The remaining methods build and
 * send tracking JSON for the shown and done states.
 */
package com.obvivio.basic.consultation_calls.smart_plan.presentation.viemodels

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import tracking.EventTracker
import expertlist.ExpertListResponse
import com.google.gson.JsonObject
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.constants.BookingConstants
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.rest.ExpertConnectApi
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rest.models.BookingSlotResponse
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import analytics.BaseViewModel as BaseViewModel2
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.IoScheduler as BackgroundSchedulers
import retrofit2.Response
import com.obvivio.stories.helper.ResultEvent as DataResult
import io.reactivex.disposables.Disposable
import lowcostflow.LowCostMiteVex
import smartplanflow.SmartPlanMiteVex
import smartplanrepo.SmartPlanRepository
import kotlin.Pair

/**
 * Booking source sent by bookSlot when its sourceId is null.
 */
private const val BOOKING_SOURCE_ALL_AUTO_BOOK = 18

class SmartPlanConsultationViewModel(private val repo: SmartPlanRepository) : BaseViewModel2() {
    /**
     * Goes Loading, then Success with the expert and slot, or Error. Loading is set in
     * fetchFcExpert and held through the slot lookup.
     */
    val expertSlotLiveData =
        MutableLiveData<DataResult<Pair<RecommendedExpert?, BookingSlot?>>>()
    /**
     * The Boolean is true when the selected slot was kept, and false when the pair carries a
     * different slot returned by the server.
     */
    val slotAvailabilityLiveData =
        MutableLiveData<DataResult<Pair<Boolean, BookingSlot>>>()

    /**
     * A non-null sourceId marks the low cost flow; null marks the smart plan flow. The same split
     * picks LowCostMiteVex or SmartPlanMiteVex on failure.
     */
    private fun checkAndGetBookingData(expert: RecommendedExpert?, sourceId :Int?) {
        var expertUsername = (expert as? RecommendedExpert)?.getUsername()
        // A null expert or a blank username ends early: the coach-not-loaded flag is set for the
        // flow chosen by sourceId, and an Error carrying an empty Throwable is published.
        if (expertUsername.isNullOrEmpty()) {
            setCallFlowLoaded(sourceId != null, false)
            ErrorLogger.logError(Exception("expertUsername null Exception"))
            expertSlotLiveData.value = DataResult.Error(Throwable())
            return
        }
        // If no slot is available the mapper returns null, which RxJava 2 turns into an error, so
        // onError runs rather than onSuccess.
        User.getBookingSlotsForExpertSingle(expertUsername, sourceId).map { bookingSlots ->
            val firstAvailableSlot = bookingSlots.firstOrNull {
                it.isAvailable
            }
            if (firstAvailableSlot == null)
                ErrorLogger.logError(Exception("firstAvailableSlot null Exception"))
            firstAvailableSlot
        }.subscribeOn(BackgroundSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BookingSlot>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registers the disposable with the base view model under this numeric tag.
                    addSubscriptionTracking(9067, d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Request failures mark the whole flow not loaded, whereas the early return
                    // above marks only the coach not loaded.
                    if (sourceId != null)
                        LowCostMiteVex.setFlowLoaded(false)
                    else SmartPlanMiteVex.setFlowLoaded(false)
                    expertSlotLiveData.value = DataResult.Error(e)
                }

                override fun onSuccess(t: BookingSlot) {
                    super.onSuccess(t)
                    // Pairs the slot with the expert captured from the enclosing call.
                    expertSlotLiveData.value = DataResult.Success(Pair(expert, t))
                }
            })
    }

    /**
     * Builds {"state": state}, for example {"state":"shown"}.
     */
    private fun buildStateJson(state: String): JsonObject {
        val flowStateJsonObject = JsonObject()
        flowStateJsonObject.addProperty("state", state)
        return flowStateJsonObject
    }

    private fun setCallFlowLoaded(isLowCostFc: Boolean, isCoachLoaded: Boolean) {
        if (isLowCostFc)
            LowCostMiteVex.setCoachLoaded(isCoachLoaded)
        else SmartPlanMiteVex.setCoachLoaded(isCoachLoaded)
    }

    fun bookSlot(
        selectedSlot: BookingSlot,
        preferredCallType: Int,
        sourceId: Int?
    ) {
        // Falls back to BOOKING_SOURCE_ALL_AUTO_BOOK when sourceId is null. A preferredCallType
        // that fromValue cannot match is sent as the audio call type value.
        User.bookSlotWithAutoBookSingle(
            selectedSlot.slotId,
            sourceId ?: BOOKING_SOURCE_ALL_AUTO_BOOK,
            (BookingConstants.CallType.fromValue(preferredCallType) ?: BookingConstants.CallType.CALL_TYPE_AUDIO).value,
            null
        ).subscribeOn(BackgroundSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<BookingSlotResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addSubscriptionTracking(146509, d)
                    // Loading is published as soon as the request is subscribed, before any result
                    // arrives.
                    slotAvailabilityLiveData.value = DataResult.Loading()
                }

                override fun onSuccess(t: BookingSlotResponse) {
                    super.onSuccess(t)
                    // A slotId of 0 counts as no reassignment. For example, with slot 42 selected,
                    // a returned 57 gives (false, slot 57), while a returned 42 or 0 gives (true,
                    // selected slot).
                    val returnedSlot = t.getSlotReassignment()
                    // Report the reassigned slot when it differs from the selected one
                    if (returnedSlot != null && returnedSlot.slotId != 0 && returnedSlot.slotId != selectedSlot.slotId) {
                        slotAvailabilityLiveData.value =
                            DataResult.Success(Pair(false, returnedSlot))
                    } else slotAvailabilityLiveData.value = DataResult.Success(Pair(true, selectedSlot))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    slotAvailabilityLiveData.value = DataResult.Error(e)
                }
            })
    }

    fun fetchFcExpert(poolType: String?, sourceId :Int?) {
        ExpertConnectApi.getFcExpertSingle(poolType)
            .compose(RxSchedulers.io())
            .subscribe(object : RxSingleObserver<Response<ExpertListResponse>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addSubscriptionTracking(9068, d)
                    // Loading set here stays in place until checkAndGetBookingData publishes a
                    // result.
                    expertSlotLiveData.value = DataResult.Loading()
                }

                override fun onSuccess(t: Response<ExpertListResponse>) {
                    super.onSuccess(t)
                    val body = t.body()
                    // A null body or an empty experts list yields null, which
                    // checkAndGetBookingData reports as an Error.
                    val fetchedExpert = body?.experts?.firstOrNull()
                    checkAndGetBookingData(fetchedExpert, sourceId)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Failure to fetch the expert sets the coach-not-loaded flag for the flow
                    // chosen by sourceId.
                    setCallFlowLoaded(sourceId != null, false)
                    expertSlotLiveData.value = DataResult.Error(e)
                }
            })
    }

    fun getSmartPlanPreference(context: Context) = repo.getPreference(context)

    /**
     * The low cost branch needs a flow type: null logs a message and returns null. Flow type 2
     * gives {"low_cost_consultation_call_data":{"state":"done","flow_type":2}}. The other branch
     * gives {"sp_consultation_call_state":{"state":"done"}}.
     */
    @VisibleForTesting
    fun buildUpdateStateJson(
        shouldUpdateLowCostUpgradeStatus: Boolean,
        lowCostUpgradeFlowType: Int?
    ): JsonObject? {
        val jsonObject = JsonObject()
        if (shouldUpdateLowCostUpgradeStatus) {
            if (lowCostUpgradeFlowType == null) {
                ErrorLogger.logMessage("Preference returned flow type value as -1")
                return null
            }
            jsonObject.add("low_cost_consultation_call_data", JsonObject().apply {
                addProperty("state", "done")
                addProperty("flow_type", lowCostUpgradeFlowType)
            })
        } else {
            jsonObject.add("sp_consultation_call_state", buildStateJson("done"))
        }
        return jsonObject
    }


    fun isSmartPlanActive() = repo.isActive()

    fun sendUpdateState(shouldUpdateLowCostUpgradeStatus: Boolean, lowCostUpgradeFlowType: Int?) {
        // A null JSON, from a low cost update with no flow type, sends no event at all.
        buildUpdateStateJson(shouldUpdateLowCostUpgradeStatus, lowCostUpgradeFlowType)?.let {
            EventTracker.track(it)
        }
    }

    fun sendShownState() {
        // Sends {"sp_consultation_call_state":{"state":"shown"}} whatever the flow type.
        val flowStateJsonObject = JsonObject()
        flowStateJsonObject.add("sp_consultation_call_state", buildStateJson("shown"))
        EventTracker.track(flowStateJsonObject)
    }
}
