package workoutapi

import com.google.gson.annotations.SerializedName
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** One exercise of the day's workout plan. */
class PlanExercise {
    @SerializedName("duration_minutes")
    var durationMinutes: Int? = null

    @SerializedName("calories")
    var calories: Int? = null

    @SerializedName("image_url")
    var imageUrl: String = ""
}

/** The day's workout plan: its title and its exercises in order. */
class WorkoutPlanResponse {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    @SerializedName("exercises")
    var exercises: List<PlanExercise>? = null
}

interface WorkoutPlanApi {
    /** Null flags are left out of the query. */
    @GET("workout-sets/plan")
    fun fetchPlan(
        @Query("workout_date") date: String,
        @Query("force_refresh") forceRefresh: Boolean?,
        @Query("future") future: Boolean?,
    ): Single<Response<WorkoutPlanResponse>>
}

/**
 * The DIY workout plan of a day from the app's backend.
 */
object WorkoutApiClient {
    private val api: WorkoutPlanApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(WorkoutPlanApi::class.java)
    }

    fun fetchPlan(date: String, forceRefresh: Boolean?, future: Boolean?): Single<Response<WorkoutPlanResponse>> =
        api.fetchPlan(date, forceRefresh, future)
}
