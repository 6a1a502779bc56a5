package rtccall

import com.obvivio.base.utils.BaseApiUtils

/**
 * Holder for [RtcApiService] instance.
 * Lazily creates the service using the authorized Retrofit API.
 */
object RtcApiHolder {

    /**
     * The Retrofit service is built on first access, so loading this object does not touch the
     * network adapter; lazy's default mode keeps it to one instance across threads.
     */
    private val serviceLazy = lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(RtcApiService::class.java)
    }

    val service: RtcApiService
        get() = serviceLazy.value
}
