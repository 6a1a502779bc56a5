package dietplandata

import app.dranerix.WorkoutExplainerResponse
import io.reactivex.Single
import retrofit2.Response

/** The diet plan screen's data: the explainer shown before the plan. */
interface DietPlanDataSource {
    fun fetchExplainer(): Single<Response<WorkoutExplainerResponse>>
}
