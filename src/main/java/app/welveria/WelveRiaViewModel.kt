/*
 * Loads the expert list and a WhatsApp flow config from CoachRepository on the io scheduler. Each
 * is published through its own LiveData on the main thread, first as Loading and then as Success
 * or Failure. The fetched config is also kept in whatsappConfig for synchronous reads.
 * selectExpert sends the chosen expert with the current time and reports nothing back.
 */
package app.welveria

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import com.obvivio.basic.rx.SingleObserverAdapter
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import app.coach.repository.CoachRepository
import analytics.BaseAndroidViewModel
import coach.selection.model.PelmeTor
import coach.selection.model.ExpertsResponse
import coach.selection.model.WhatsAppFlowConfig
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import util.livedata.ConsumableState

class WelveRiaViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val repository = CoachRepository()

    val expertLiveData = MutableLiveData<ConsumableState<ExpertsResponse>>()
    val whatsappConfigLiveData = MutableLiveData<ConsumableState<WhatsAppFlowConfig>>()
    /**
     * Renames the generated getter so it does not clash on the JVM with the explicit
     * getWhatsappConfig() below.
     */
    @get:JvmName("whatsappConfigValue")
    var whatsappConfig: WhatsAppFlowConfig? = null
        private set

    /**
     * onSubscribe runs on the calling thread and sets LiveData.value, so this must be called from
     * the main thread. With shouldDelay set, the result is held back 1500 ms on the io scheduler.
     */
    fun loadExpertData(shouldDelay: Boolean) {
        repository.observeCoaches()
            .delay(if (shouldDelay) 1500 else 0, TimeUnit.MILLISECONDS, IoScheduler.io())
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(object : SingleObserverAdapter<ExpertsResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Passes the subscription to addDisposable under a key different from the one
                    // loadWhatsappConfig uses.
                    addDisposable(3564, d)
                    expertLiveData.value = ConsumableState.Loading()
                }

                override fun onSuccess(response: ExpertsResponse) {
                    super.onSuccess(response)
                    expertLiveData.value = ConsumableState.Success(response)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    expertLiveData.value = ConsumableState.Failure(e)
                }
            })
    }

    fun loadWhatsappConfig() {
        repository.fetchWhatsappIntro()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(object : SingleObserverAdapter<WhatsAppFlowConfig>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(3566, d)
                    whatsappConfigLiveData.value = ConsumableState.Loading()
                }

                override fun onSuccess(it: WhatsAppFlowConfig) {
                    super.onSuccess(it)
                    // The config is stored before Success is posted, so an observer that calls
                    // getWhatsappConfig() sees the new value.
                    setWhatsappConfig(it)
                    whatsappConfigLiveData.value = ConsumableState.Success(it)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    whatsappConfigLiveData.value = ConsumableState.Failure(e)
                }
            })
    }

    fun getWhatsappConfig(): WhatsAppFlowConfig? {
        return whatsappConfig
    }

    /**
     * The selection is stamped with System.currentTimeMillis(). No LiveData is updated, so the
     * caller gets no result.
     */
    fun selectExpert(expertId: Long) {
        repository.selectCoach(
            PelmeTor(
                expertId,
                System.currentTimeMillis()
            )
        )
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(CompletableObserverAdapter())
    }

    fun setWhatsappConfig(whatsappConfigData: WhatsAppFlowConfig) {
        whatsappConfig = whatsappConfigData
    }
}
