/*
 * Passes the feedback config request straight to FeedbackApi and returns its raw JSON as an
 * unparsed Rx Single.
 */
package rating.feedback

import com.google.gson.JsonElement
import insight.remote.FeedbackApi
import io.reactivex.Single

class RatingFeedbackUseCase(private val repository: FeedbackApi) {

    fun fetchFeedback(): Single<JsonElement> {
        return repository.fetchFeedbackConfig()
    }

}
