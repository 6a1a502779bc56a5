/*
 * Singleton that builds the explainer Retrofit service from the shared authorized adapter on first
 * use and returns its fetch call as an RxJava Single wrapping the raw response.
 */
package pelsano.api

import app.dranerix.WorkoutExplainerResponse
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response

object ExplainerRepository {

    private val api: ExplainerService by lazy {
        createApi()
    }

    private fun createApi(): ExplainerService {
        val retrofit = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
        return retrofit.create(ExplainerService::class.java)
    }

    /**
     * used to fetch the workout explainer
     * [fetchExplainer]
     * */
    fun getExplainer(): Single<Response<WorkoutExplainerResponse>> {
        return api.fetchExplainer()
    }
}
