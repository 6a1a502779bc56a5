/*
 * Implements FeedbackApi by handing each call to a DiyInviteApi, which is built from the
 * authorized Retrofit adapter.
 */
package insight.remote

import app.buddy.BuddyInviteScreenResponse
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import diy.network.DiyInviteApi
import io.reactivex.Single

class RetrofitFeedbackApi : FeedbackApi {

    /**
     * The lazy delegate creates the service on the first fetch and reuses it for later calls.
     */
    private val api: DiyInviteApi by lazy {
        createDiyInviteApi()
    }

    private fun createDiyInviteApi(): DiyInviteApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(DiyInviteApi::class.java)
    }

    override fun fetchFeedbackOptions(): Single<BuddyInviteScreenResponse> {
        return api.getInviteConfig()
    }

    override fun fetchFeedbackConfig(): Single<JsonElement> {
        // Passes a new empty JsonObject and returns the config unparsed as a JsonElement.
        return api.findBuddy(JsonObject())
    }
}
