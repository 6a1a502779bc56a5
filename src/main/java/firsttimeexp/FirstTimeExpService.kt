package firsttimeexp

import com.obvivio.base.utils.BaseApiUtils
import retrofit2.http.GET

/**
 * Fetches the first-time experience content for the signed-in user.
 */
object FirstTimeExpService {

    internal interface FirstTimeExpApi {
        @GET("dashboard/first_time_experience/")
        suspend fun fetchFirstTimeExp(): FirstTimeExpResponse
    }

    private val api: FirstTimeExpApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(FirstTimeExpApi::class.java)
    }

    suspend fun fetchFirstTimeExp(): FirstTimeExpResponse = api.fetchFirstTimeExp()
}
