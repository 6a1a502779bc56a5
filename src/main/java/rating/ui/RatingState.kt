package rating.ui

import com.obvivio.rating.data.model.RatingRemoteResponse

/**
 * Where the rating flow stands: loading, failed, finished, or showing the server's question of
 * the "rating" (stars) or "checkbox" type, with the server's response it came in.
 */
sealed class RatingState {
    object Loading : RatingState()

    object Error : RatingState()

    object Done : RatingState()

    data class RatingQuestion(val response: RatingRemoteResponse) : RatingState()

    data class CheckboxQuestion(val response: RatingRemoteResponse) : RatingState()
}
