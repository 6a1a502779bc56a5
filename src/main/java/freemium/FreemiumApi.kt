/*
 * Declares a Retrofit service that fetches freemium tag and lock info, created from BaseApiUtils'
 * authorized Retrofit adapter.
 */
package freemium

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.freemium.FreemiumConfigResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface FreemiumApi {

    companion object {
        @JvmStatic
        fun createApi(): FreemiumApi {
            return BaseApiUtils.getAuthorizedApiRetrofitAdapter()
                .create(FreemiumApi::class.java)
        }
    }

    /**
     * Retrofit sends each list entry as its own repeated feature_types query parameter. The
     * leading slash resolves the path from the host root.
     */
    @GET("/api/v1/freemium/get_tag_and_lock_info")
    suspend fun getTagAndLockInfo(@Query("feature_types") featureTypes: List<String>): FreemiumConfigResponse
}
