package dietplandata

import app.dranerix.WorkoutExplainerResponse
import io.reactivex.Single
import pelsano.api.ExplainerRepository
import retrofit2.Response

/** Reads the explainer from the server through [ExplainerRepository]. */
class DietPlanDataSourceImpl : DietPlanDataSource {
    override fun fetchExplainer(): Single<Response<WorkoutExplainerResponse>> =
        ExplainerRepository.getExplainer()
}
