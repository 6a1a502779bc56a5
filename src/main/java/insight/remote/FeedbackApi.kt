/*
 * Contract that returns feedback options and raw JSON feedback configuration as Rx Singles.
 */
package insight.remote

import app.buddy.BuddyInviteScreenResponse
import com.google.gson.JsonElement
import io.reactivex.Single

interface FeedbackApi {
    fun fetchFeedbackOptions(): Single<BuddyInviteScreenResponse>
    fun fetchFeedbackConfig(): Single<JsonElement>
}
