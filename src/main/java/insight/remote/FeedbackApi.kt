package insight.remote

import app.buddy.BuddyInviteScreenResponse
import com.google.gson.JsonElement as k
import io.reactivex.Single as b0_2

/**
 * Options and config come back as reactive streams, so nothing is fetched until subscribed.
 */
interface FeedbackApi {
    fun fetchFeedbackOptions(): b0_2<BuddyInviteScreenResponse>
    fun fetchFeedbackConfig(): b0_2<k>
}
