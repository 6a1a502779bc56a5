package rating.ui

import com.obvivio.rating.data.model.RatingRemoteResponse

/**
 * Fetches the first question of a rating flow and submits each answer, which returns the next
 * step; null when the server gives nothing.
 */
interface RatingRepository {
    suspend fun fetchQuestion(questionType: Int): RatingRemoteResponse?

    suspend fun submitAnswer(answer: RatingRemoteResponse): RatingRemoteResponse?
}
