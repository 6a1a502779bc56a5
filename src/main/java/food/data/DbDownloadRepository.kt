/*
 * Exposes the download-URL request, building the Retrofit service from the authorized adapter on
 * first use and reusing it afterwards.
 */
package food.data

import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response

object DbDownloadRepository {

    private val service by lazy {
        createService()
    }

    private fun createService() : DbDownloadApi {
        val retrofit2 = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
        return retrofit2.create(DbDownloadApi::class.java)
    }

    fun fetchDownloadUrl() : Single<Response<JsonElement>> {
        // Each read gives a new Single, and nothing is sent until it is subscribed.
        return service.downloadUrl
    }

}
