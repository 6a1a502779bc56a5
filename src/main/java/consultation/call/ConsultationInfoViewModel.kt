/*
 * Loads the consultation screen model through SpConsultationCallUseCase and exposes it as LiveData
 * of UiState: Loading on subscribe, then Success or Error. The fetch runs on the computation
 * scheduler and its result is observed on the main thread, and the subscription goes to
 * addDisposable under a fixed request code. Analytics events for screen open, CTA click and close
 * all carry the source and expert type fixed at construction. Nothing loads until load is called,
 * and selectExpert only forwards the choice to the use case.
 */
package consultation.call

import analytics.BaseViewModel
import app.schedulers.android.MainScheduler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.consultation_call.ExpertType
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler

internal class ConsultationInfoViewModel(
    private val source: String,
    private val expertType: ExpertType,
    private val spConsultationCallUseCase: SpConsultationCallUseCase,
) : BaseViewModel() {

    /**
     * Written only through postValue; observers get the read-only view through state.
     */
    private val mutableState = MutableLiveData<UiState<ConsultationInfoUiModel>>()
    val state: LiveData<UiState<ConsultationInfoUiModel>>
        get() = mutableState

    /**
     * Every call subscribes afresh and posts Loading again before the new result arrives.
     */
    fun load() {
        fetchExpertDetails()
    }

    private fun fetchExpertDetails() {
        // The use case's mapping into the UI model runs on the computation scheduler, so the
        // callbacks below run on the main thread.
        val single = spConsultationCallUseCase.fetchConsultationInfo(expertType)
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
        single.subscribe(object :
            SingleObserverAdapter<ConsultationInfoUiModel>() {
            override fun onSuccess(data: ConsultationInfoUiModel) {
                super.onSuccess(data)
                mutableState.postValue(UiState.Success(data))
                // Success means both an expert and a parsable available slot were found, so both
                // flags are reported as true.
                trackScreenOpen(expertAvailable = true, expertSlotAvailable = true)
            }

            override fun onError(error: Throwable) {
                super.onError(error)
                mutableState.postValue(
                    UiState.Error(
                        error.message,
                        error,
                    ),
                )
                // Only the two sentinel messages the use case throws lead to a screen-open event,
                // and any other error appears in state without being tracked. For example,
                // no_expert_slot_available gives coach_available true and coach_slot_available
                // false, while no_expert_available gives false for both.
                error.message?.let { error ->
                    if (error == NO_EXPERT_AVAILABLE_ERROR || error == NO_EXPERT_SLOT_AVAILABLE_ERROR) {
                        val isNoExpertError = error == NO_EXPERT_AVAILABLE_ERROR
                        val isNoExpertSlotError =
                            error == NO_EXPERT_SLOT_AVAILABLE_ERROR

                        val coachAvailable = !isNoExpertError
                        val coachSlotAvailable = !isNoExpertError && !isNoExpertSlotError

                        trackScreenOpen(
                            expertAvailable = coachAvailable,
                            expertSlotAvailable = coachSlotAvailable,
                        )
                    }
                }
            }

            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                // Loading is posted first so the UI shows progress until onSuccess or onError
                // replaces it.
                mutableState.postValue(UiState.Loading)
                addDisposable(SUBSCRIBE_REQ_CODE, disposable)
            }
        },
        )
    }

    /**
     * Only persists the choice through the use case and leaves state untouched.
     */
    fun selectExpert(expertId: Int, expertType: ExpertType) {
        spConsultationCallUseCase.savePelmeTor(expertId, expertType)
    }

    fun onCtaClick() {
        trackUserAction(ACTION_CTA_CLICK)
    }

    fun onClose(fromCrossClose: Boolean) {
        // The cross button and the back press are tracked as separate actions.
        trackUserAction(if (fromCrossClose) ACTION_CROSS_PRESS else ACTION_BACK_PRESS)
    }

    private fun trackScreenOpen(
        expertAvailable: Boolean,
        expertSlotAvailable: Boolean,
    ) {
        // Screen-open events add the availability flags as the strings true or false, while
        // trackUserAction below sends the same event name without them.
        CleverTapUtils2.sendEventWithMap(
            ADD_ON_COACH_DETAIL_EVENT,
            MapBuilder.create(6)
                .put("source", source)
                .put("expert_type", expertType.value)
                .put("platform", "android")
                .put("user_actions", ACTION_SCREEN_OPEN)
                .put("coach_available", if (expertAvailable) "true" else "false")
                .put("coach_slot_available", if (expertSlotAvailable) "true" else "false")
                .build(),
        )
    }

    private fun trackUserAction(userActionValue: String) {
        CleverTapUtils2.sendEventWithMap(
            ADD_ON_COACH_DETAIL_EVENT,
            MapBuilder.create(4)
                .put("source", source)
                .put("expert_type", expertType.value)
                .put("user_actions", userActionValue)
                .put("platform", "android")
                .build(),
        )
    }

    companion object {
        /**
         * These strings must equal the messages SpConsultationCallUseCase throws, because onError
         * compares them for equality.
         */
        private const val NO_EXPERT_AVAILABLE_ERROR = "no_expert_available"
        private const val NO_EXPERT_SLOT_AVAILABLE_ERROR = "no_expert_slot_available"

        private const val ADD_ON_COACH_DETAIL_EVENT = "sp_consultation_addon_coach_detail"
        private const val ACTION_SCREEN_OPEN = "screen_open"
        private const val ACTION_CTA_CLICK = "cta_click"
        private const val ACTION_CROSS_PRESS = "cross_press"
        private const val ACTION_BACK_PRESS = "back_press"
        private const val SUBSCRIBE_REQ_CODE=101
    }
}
