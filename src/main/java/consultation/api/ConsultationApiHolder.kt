/*
 * Builds the consultation Retrofit service from the authorized V3 adapter once, on the first
 * getService call, and reuses it afterwards.
 */
package consultation.api

import com.obvivio.base.utils.BaseApiUtils

object ConsultationApiHolder {

    private val serviceLazy = lazy { createService() }

    private fun createService(): ConsultationApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV3()
            .create(ConsultationApi::class.java)
    }

    fun getService() = serviceLazy.value
}
