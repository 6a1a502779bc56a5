/*
 * Fetches the onboarding explainer on each fetchData call and exposes it through result, showing a
 * loading indicator while the request runs and reporting failures under the same id used for
 * loading.
 */
package lornevik

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.base.rx.ErrorAwareObserver
import app.plan.model.OnboardingExplain
import app.plan.network.LorneVikRepository
import app.schedulers.android.MainScheduler
import schedulers.IoScheduler

class NorreLiaExplainerViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    private val resultLiveData = MutableLiveData<OnboardingExplain>()
    val result: LiveData<OnboardingExplain>
        get() {
            return resultLiveData
        }

    fun fetchData() {
        LorneVikRepository.onboardingExplain
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .doOnSubscribe { loading.show(2233) }
            .subscribe(object : ErrorAwareObserver<OnboardingExplain>() {
                // Callbacks run on the main thread, so value can be set directly; loading is
                // hidden on both paths.
                override fun onSuccess(response: OnboardingExplain) {
                    super.onSuccess(response)
                    loading.hide()
                    resultLiveData.value = response
                }

                // Errors go to the shared error holder along with the throwable's localized
                // message.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    loading.hide()
                    errors.setError(2233, e, e.localizedMessage)
                }
            })
    }
}
