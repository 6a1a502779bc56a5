package rating.feedback

import com.google.gson.JsonElement as k
import insight.remote.FeedbackApi
import io.reactivex.Single as b0_2

/**
 * Passes the feedback config call straight through to the API, with no caching or mapping here.
 */
class RatingFeedbackUseCase(private val repository: FeedbackApi) {

    fun fetchFeedback(): b0_2<k> {
        return repository.fetchFeedbackConfig()
    }

}
