/*
 * Drives consultation booking for a screen. fetchFcExpert loads recommended experts, keeps the
 * first and requests its booking slots, and the first available slot reaches observers through
 * expertSlotLiveData as Loading, then Success or Failure. bookSlot books a chosen slot and reports
 * through bookingStatusLiveData whether that slot or a reassigned one was booked. Each Rx
 * subscription goes to addDisposable under its own integer key. The class also builds small JSON
 * state bundles, sends them as user attributes through AppsFlyerSync, and reads scheduler
 * availability from the injected SchedulerModule.
 */
package logging.config

import analytics.BaseViewModel
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import app.analytics6.FreemiumPaidConsultationAnalytics
import app.base.rx.ErrorAwareObserver
import app.diy.analytics.DiyConsultationAnalytics
import app.scheduler.SchedulerModule
import app.userattr.AppsFlyerSync
import com.google.gson.JsonObject
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.constants.BookingConstants
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.rest.ExpertConnectApi
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rest.models.BookingSlotResponse
import garlanix.RecommendedExpertsResponse
import retrofit2.Response
import util.livedata.ConsumableState
import videocall.SpcpCallTypeConfig

class HistoryRepo(private val repo: SchedulerModule) : BaseViewModel() {

    /**
     * Pairs the chosen expert with its first available slot. Failure covers a failed expert
     * request, a missing expert, a failed slot request and a search that finds no available slot.
     */
    val expertSlotLiveData = MutableLiveData<ConsumableState<Pair<RecommendedExpert, BookingSlot>>>()
    /**
     * The Boolean is true when the selected slot was booked as chosen. It is false when the
     * response names another slot, and that slot is then the one in the pair.
     */
    val bookingStatusLiveData = MutableLiveData<ConsumableState<Pair<Boolean, BookingSlot>>>()

    /**
     * Second step, called only from fetchFcExpert's success path. With no expert or an empty
     * username it records a failed coach load, posts Failure with a bare Throwable and makes no
     * request. A non-null type marks a low cost consultation for analytics and is also passed to
     * the slot request.
     */
    private fun fetchSlotForExpert(expert: RecommendedExpert?, type: Int?) {
        val expertUsername = expert?.username
        if (expert == null || expertUsername.isNullOrEmpty()) {
            notifyConsultationLoaded(isLowCostFc = type != null, isCoachLoaded = false)
            CrashReporter.logException(Exception("expertUsername null Exception"))
            expertSlotLiveData.value = ConsumableState.Failure(Throwable())
            return
        }

        // map yields null when no slot is available. RxJava 2 rejects a null from map, so that
        // case arrives in onError rather than onSuccess.
        return User.getBookingSlotsForExpertSingle(expertUsername, type)
                .map { slotsList -> findFirstAvailableSlot(slotsList) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ErrorAwareObserver<BookingSlot?>() {
                    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                        super.onSubscribe(d)
                        addDisposable(9067, d)
                    }

                    override fun onSuccess(t: BookingSlot) {
                        super.onSuccess(t)
                        expertSlotLiveData.value = ConsumableState.Success(Pair(expert, t))
                    }

                    // Records slots as not loaded in the analytics chosen by type, in the same way
                    // as the guard above.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (type != null) {
                            FreemiumPaidConsultationAnalytics.trackSlotsLoaded(false)
                        } else {
                            DiyConsultationAnalytics.trackSlotsLoaded(false)
                        }
                        expertSlotLiveData.value = ConsumableState.Failure(e)
                    }
                })
    }

    /**
     * Returns the first slot, in list order, whose isAvailable is true. An empty list, or one with
     * no available slot, returns null after logging.
     */
    private fun findFirstAvailableSlot(slotsList: List<BookingSlot>): BookingSlot? {
        val firstAvailableSlot = slotsList.firstOrNull(BookingSlot::isAvailable)
        if (firstAvailableSlot == null) {
            CrashReporter.logException(Exception("firstAvailableSlot null Exception"))
        }
        return firstAvailableSlot
    }

    private fun createStateBundle(stateValue: String): JsonObject {
        return JsonObject().apply { addProperty("state", stateValue) }
    }

    /**
     * Sends the coach-loaded flag to the low cost analytics when isLowCostFc is true, otherwise to
     * the DIY analytics.
     */
    private fun notifyConsultationLoaded(isLowCostFc: Boolean, isCoachLoaded: Boolean) {
        if (isLowCostFc) {
            FreemiumPaidConsultationAnalytics.trackCoachLoaded(isCoachLoaded)
        } else {
            DiyConsultationAnalytics.trackCoachLoaded(isCoachLoaded)
        }
    }

    /**
     * sourceId falls back to 18 when null. A preferredCallType that fromValue cannot map falls
     * back to the audio call type.
     */
    fun bookSlot(selectedSlot: BookingSlot, preferredCallType: Int, sourceId: Int?) {
        User.bookSlotWithAutoBookSingle(selectedSlot.getSlotId(),
                sourceId ?: 18,
                (BookingConstants.CallType.fromValue(preferredCallType)
                        ?: BookingConstants.CallType.CALL_TYPE_AUDIO).value,
                null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserverAdapter<BookingSlotResponse?>() {
                    override fun onSuccess(t: BookingSlotResponse) {
                        super.onSuccess(t)
                        val reassignedSlot = t.slotReassignment
                        // A reassignment counts only when its id is non-zero and differs from the
                        // selected one. Booking slot 42 with a reassignment of id 57 posts (false,
                        // slot 57); a reassignment with id 0 or 42 posts (true, selected slot).
                        if (reassignedSlot != null && reassignedSlot.getSlotId() != 0 && reassignedSlot.getSlotId() != selectedSlot.getSlotId()) {
                            bookingStatusLiveData.value = ConsumableState.Success(Pair(false, reassignedSlot))
                        } else {
                            bookingStatusLiveData.value = ConsumableState.Success(Pair(true, selectedSlot))
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        bookingStatusLiveData.value = ConsumableState.Failure(e)
                    }

                    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                        super.onSubscribe(d)
                        addDisposable(146509, d)
                        // onSubscribe runs on the thread that calls bookSlot, before subscribeOn
                        // moves the work, so bookSlot must be called on the main thread for
                        // LiveData's value setter.
                        bookingStatusLiveData.value = ConsumableState.Loading()
                    }
                })
    }

    /**
     * Only the first recommended expert is used. A null body, as Retrofit gives for a non-2xx
     * response, or an empty list reaches fetchSlotForExpert as null and ends in Failure.
     */
    fun fetchFcExpert(poolType: String?, type: Int?) {
        ExpertConnectApi.getFcExpertSingle(poolType).compose(RxSchedulers.ioMainSingleTransformer())
                .subscribe(object : SingleObserverAdapter<Response<RecommendedExpertsResponse>>() {
                    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                        super.onSubscribe(d)
                        addDisposable(9068, d)
                        expertSlotLiveData.value = ConsumableState.Loading()
                    }

                    override fun onSuccess(t: Response<RecommendedExpertsResponse>) {
                        super.onSuccess(t)
                        fetchSlotForExpert(t.body()?.recommendedExperts?.firstOrNull(), type)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        notifyConsultationLoaded(isLowCostFc = (type != null), isCoachLoaded = false)
                        expertSlotLiveData.value = ConsumableState.Failure(e)
                    }
                })
    }

    fun getPreferenceStore(context: Context): SpcpCallTypeConfig {
        return repo.getPreferenceStore(context)
    }

    /**
     * With shouldUpdateLowCostUpgradeStatus true and flow type 2 it returns
     * {"low_cost_consultation_call_data":{"state":"done","flow_type":2}}. With it false it returns
     * {"sp_consultation_call_state":{"state":"done"}} and ignores the flow type.
     */
    @VisibleForTesting
    fun buildCallDataBundle(shouldUpdateLowCostUpgradeStatus: Boolean, lowCostUpgradeFlowType: Int?): JsonObject? {
        return JsonObject().apply {
            if (shouldUpdateLowCostUpgradeStatus) {
                // apply is inline, so this return leaves buildCallDataBundle itself: a null flow
                // type logs a message and the method returns null rather than a partly built
                // object.
                val flowType = lowCostUpgradeFlowType ?: return run {
                    CrashReporter.logMessage("Preference returned flow type value as -1")
                    null
                }
                val lowCostConsultationStateBundle = createStateBundle("done").apply {
                    addProperty("flow_type", flowType)
                }
                add("low_cost_consultation_call_data", lowCostConsultationStateBundle)
            } else {
                add("sp_consultation_call_state", createStateBundle("done"))
            }
        }
    }

    /**
     * Reads the scheduler flag on every call, whereas isVideoCallEligible returns the value cached
     * by refreshVideoCallEligibility.
     */
    fun isFlowAvailable() = repo.isSchedulerEnabled()

    /**
     * Whether the user may take the consultation as a video call: the video consultation scheduler
     * is on. Read again only by refreshVideoCallEligibility, so one screen routes on one answer.
     */
    private var videoCallEligible = false

    fun refreshVideoCallEligibility() {
        videoCallEligible = repo.isSchedulerEnabled()
    }

    /**
     * Returns false until refreshVideoCallEligibility has run at least once.
     */
    fun isVideoCallEligible(): Boolean = videoCallEligible

    /**
     * Sends nothing when buildCallDataBundle returns null, which happens when a low cost update
     * has no flow type.
     */
    fun saveCallState(shouldUpdateLowCostUpgradeStatus: Boolean, lowCostUpgradeFlowType: Int?) {
        buildCallDataBundle(shouldUpdateLowCostUpgradeStatus, lowCostUpgradeFlowType)?.let { callData ->
            AppsFlyerSync.sendUserAttr(callData)
        }
    }

    /**
     * Writes state shown under the same sp_consultation_call_state key that saveCallState sets to
     * done on its non-low-cost path.
     */
    fun markCallStateShown() {
        val spConsultationCallStateBundle = JsonObject().apply {
            add("sp_consultation_call_state", createStateBundle("shown"))
        }
        AppsFlyerSync.sendUserAttr(spConsultationCallStateBundle)
    }
}
