/*
 * Fetches the user's feature availability for a signed-in profile and reports the outcome as a
 * SignInResultEvent. A listener added at construction applies a 2xx body through
 * FeatureAvailabilityUtils and then sets the HmePref availability flag. doRequest subscribes to
 * the repository stream on the schedulers from Schedulers.applyObservableSchedulers. With no
 * signed-in profile, doRequest posts a failed event and completes the observer without making a
 * network call.
 */
package app.availability

import app.base.rx.BaseErrorObserver
import app.base.rx.Schedulers
import app.ui.events.SignInResultEvent
import com.obvivio.base.rx.BaseApiRequest
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.persistence.HmePref
import io.reactivex.Observer
import retrofit2.Response

class FeatureAvailabilityUseCase : BaseApiRequest<Boolean, Response<FeatureFlags>>() {

  init {
    addListener(object : BaseErrorObserver<Response<FeatureFlags>>() {
      override fun onError(e: Throwable) {
        super.onError(e)
        SignInResultEvent(false).post()
      }

      override fun onNext(response: Response<FeatureFlags>) {
        if (response.isSuccessful) {
          // A 2xx reply with a null body returns here, so no flag is set and no SignInResultEvent
          // is posted.
          val result: FeatureFlags = response.body() ?: return
          FeatureAvailabilityUtils.applyKillSwitchData(result)
          HmePref.getInstance().isFeatureAvailabilityDataAvailable = true
        }
        SignInResultEvent(response.isSuccessful).post()
      }
    })
  }

  override fun doRequest(request: Boolean?, networkObserver: Observer<Response<FeatureFlags>>) {
    if (!ObvivioApp.getInstance().isProfileSignedIn) {
      SignInResultEvent(false).post()
      networkObserver.onComplete()
      return
    }
    AvailabilityRepository
      .fetchAvailabilityStream()
      .compose(Schedulers.applyObservableSchedulers())
      .subscribe(networkObserver)
  }

  companion object {
    /**
     * The holder's instance is created once, when that object is first loaded, so every call
     * returns the same use case.
     */
    private val lazyInstance: Lazy<FeatureAvailabilityUseCase> = lazy { UseCaseHolder.getInstance() }

    fun getInstance(): FeatureAvailabilityUseCase {
      return lazyInstance.value
    }
  }

  private object UseCaseHolder {
    private val instance: FeatureAvailabilityUseCase = FeatureAvailabilityUseCase()

    fun getInstance(): FeatureAvailabilityUseCase {
      return instance
    }
  }
}
