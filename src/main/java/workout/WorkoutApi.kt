package workout

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Workout set search and the workout plan categories. Paths beside the app's other
 * "workout-sets" calls (served by the local stand-in server).
 */
interface WorkoutApi {

    /** A null query or category is left out of the request. */
    @GET("workout-sets/search")
    fun search(
        @Query("query") query: String?,
        @Query("category") category: String? = null
    ): Single<List<SearchResult>>

    @GET("workout-sets/categories")
    fun getCategories(): Single<Response<Answer>>

    companion object {
        fun create(): WorkoutApi =
            BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(WorkoutApi::class.java)
    }
}
