/*
 * Runs free-trial activation as a chain of three requests and reports the outcome through
 * statusLiveData. activateFreeTrial activates the trial for the chosen expert, then refreshes the
 * profile and fetches the allocated experts. However that fetch ends, the chain then books the
 * chosen slot. Only the booking step posts Success, and activation or booking errors post Failure,
 * so observers get no Loading state and one final status per call.
 */
package freetrial3

import android.app.Application
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.schedulers.android.MainScheduler
import com.google.gson.JsonElement
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rest.models.BookingSlotResponse
import io.reactivex.disposables.Disposable
import freetrial.analytics.FreeTrialV4Analytics
import freetrial2.FreeTrialUseCase
import io.reactivex.SingleObserver
import retrofit2.Response
import schedulers.IoScheduler
import util.livedata.ConsumableState

class FTActivationViewModel(application: Application) : BaseAndroidViewModel(application) {
    private var repository: FreeTrialUseCase = FreeTrialUseCase()
    /**
     * Holds the fixed string ft_activate_success on success, or the throwable from the activation
     * or booking step on failure.
     */
    val statusLiveData = MutableLiveData<ConsumableState<String>>()

    fun activateFreeTrial(expert: Expert, selectedSlot: BookingSlot) {
        // The expert's username is sent as a one-element array.
        repository.activateFreeTrial(arrayOf(expert.username), getApplication<Application>())
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserver<Response<JsonElement>> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(440, d)
                }

                override fun onSuccess(t: Response<JsonElement>) {
                    repository.refreshProfile(getApplication<Application>(), true)
                    fetchAllocatedExperts(expert, selectedSlot)
                }

                override fun onError(e: Throwable) {
                    statusLiveData.postValue(ConsumableState.Failure(e))
                    // e.message may be null. It is passed as is to both the analytics event and
                    // the new Exception that is logged.
                    val errorAction = e.message
                    CleverTapUtils.sendEventWithExtra("free_trial_v4", "activation_error", errorAction)
                    CrashReporter.logError(Exception(e.message))
                }

            })
    }

    /**
     * Fetches and stores the allocated experts as the middle step between activation and booking.
     * Its outcome never stops the chain, because both onSuccess and onError go on to bookSlot with
     * the same slot and expert.
     */
    private fun fetchAllocatedExperts(expert: Expert, slot: BookingSlot) {
        repository.fetchAndSaveAllocatedExperts()
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<List<AllocatedExpertResponse>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(430, d)
                }

                override fun onSuccess(t: List<AllocatedExpertResponse>) {
                    super.onSuccess(t)
                    bookSlot(slot, expert)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    bookSlot(slot, expert)
                }
            })
    }

    /**
     * Final step of the chain: it books the selected slot for the expert, and it is the only place
     * that posts Success to statusLiveData.
     */
    private fun bookSlot(bookingSlot: BookingSlot, expert: Expert) {
        repository.bookSlot(getApplication<Application>(), bookingSlot, expert)
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserver<Response<BookingSlotResponse>> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(438, d)
                }

                override fun onSuccess(t: Response<BookingSlotResponse>) {
                    statusLiveData.postValue(ConsumableState.Success("ft_activate_success"))
                }

                // A booking failure after a successful activation is posted as Failure and logged
                // with the cause wrapped. It is also tracked as slot_not_available_error and as a
                // failed call_book_status event.
                override fun onError(e: Throwable) {
                    statusLiveData.postValue(ConsumableState.Failure(e))
                    val exp = Exception("onFailure", e)
                    CrashReporter.logException(exp)
                    FreeTrialV4Analytics.trackErrorAction("slot_not_available_error")
                    CleverTapUtils.sendEventWithMap("free_trial_v4",
                        hashMapOf<String, Any>("call_book_status" to "failed", "version" to "v2"))
                }
            })
    }
}
