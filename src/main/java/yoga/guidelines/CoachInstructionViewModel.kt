/*
 * On creation, starts two loads: coach instruction data from ZenveTecFetcher, published through
 * resultLiveData as Loading and then a result or Failure state, and the expert for the "yoga" key,
 * published through expertLiveData. Each subscription is registered with addDisposable under its
 * own key. Values are set with postValue, which accepts calls from any thread.
 */
package yoga.guidelines

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.basic.rx.NullableSingleObserverAdapter as NullableObserver
import app.schedulers.android.MainScheduler
import app.util5.toResult
import app.yoga.data.CoachInstructionsData
import app.zenvetec.ZenveTecFetcher
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ExpertConnectUtils
import schedulers.IoScheduler
import util.livedata.ConsumableState

class CoachInstructionViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    val expertLiveData = MutableLiveData<Expert>()
    private val repository = ZenveTecFetcher()
    val resultLiveData = MutableLiveData<ConsumableState<CoachInstructionsData>>()

    init {
        loadExperts()
        fetchExpertForKey("yoga")
    }

    @SuppressLint("CheckResult")
    fun loadExperts() {
        repository.observeItems()
            .doOnSubscribe {
                // Loading is posted on subscribe, before any data arrives, so observers can show
                // progress first.
                addDisposable(DISPOSABLE_EXPERTS_LOADING, it)
                resultLiveData.postValue(ConsumableState.Loading())
            }
            .toResult()
            .subscribe({
                resultLiveData.postValue(it)
            }) {
                // Errors from the stream are turned into a Failure state instead of reaching the
                // caller.
                resultLiveData.postValue(ConsumableState.Failure(it))
            }
    }

    private fun fetchExpertForKey(expertTypeKey: String) {
        ExpertConnectUtils.getExpertForKeySingle(getApplication(), expertTypeKey)
            .doOnSubscribe {
                addDisposable(
                    DISPOSABLE_EXPERT_FOR_KEY,
                    it
                )
            }
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : NullableObserver<Expert>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // After the base handling, the error is also sent to CrashReporter, and
                    // expertLiveData is left unchanged.
                    CrashReporter.logError(e)
                }

                override fun onNullableNext(t: Expert?) {
                    // A null expert is ignored, so any previous value stays in place.
                    t?.let { expertLiveData.postValue(it) }
                }
            })
    }

    companion object {
        private const val DISPOSABLE_EXPERTS_LOADING = 1008
        private const val DISPOSABLE_EXPERT_FOR_KEY = 1007
    }
}
