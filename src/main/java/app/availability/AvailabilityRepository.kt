/*
 * Lazily builds one authorized AvailabilityApi and forwards calls to it. The two user-scoped calls
 * also write a sync mark under kill_switch_api_last_ts through LastSyncPreference when they end
 * without error.
 */
package app.availability

import app.featureflags2.FeatureModel
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.BaseUtils
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response

object AvailabilityRepository {

  /**
   * lazy is synchronized by default, so concurrent first calls still create the service only once.
   */
  private val apiLazy: Lazy<AvailabilityApi> = lazy { createApi() }

  private fun createApi(): AvailabilityApi {
    return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(
      AvailabilityApi::class.java
    )
  }

  private fun getApi(): AvailabilityApi = apiLazy.value

  private fun clearKillSwitch() {
    LastSyncPreference.getInstance().markSynced("kill_switch_api_last_ts")
  }

  fun fetchAvailabilities(fromBg: Boolean): Single<Response<Map<String, FeatureModel>>> {
    val api = getApi()
    val deviceId = BaseUtils.getDeviceId()
    // A null device id is sent as an empty string, so the request still goes out.
    return api.fetchAvailabilities(
      deviceId = deviceId ?: "",
      fromBg = fromBg
    )
  }

  fun fetchAvailabilityStream(): Observable<Response<FeatureFlags>> {
    // Retrofit delivers HTTP failures inside the Response rather than as onError. Even a non-2xx
    // reply therefore completes the stream and records the sync mark.
    return getApi().fetchAvailabilityStream().doOnComplete { clearKillSwitch() }
  }

  fun fetchAvailabilitySingle(): Single<Response<FeatureFlags>> {
    // The same holds here: doOnSuccess runs for any HTTP status.
    return getApi().fetchAvailabilitySingle().doOnSuccess(::onKillSwitchSuccess)
  }

  private fun onKillSwitchSuccess(response: Response<FeatureFlags>) {
    LastSyncPreference.getInstance().markSynced("kill_switch_api_last_ts")
  }
}
