package app.actions

import com.obvivio.basic.models.AppActionResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Internal, so only code in this module builds the Retrofit service from it.
 */
internal interface AppActionsApi {

    /**
     * Retrieves app actions with sync token.
     *
     * @param syncToken Token for synchronization
     * @return source emitting AppActionResponse
     */
    @GET("app_actions/all")
    fun getAppActions(@Query("sync_token") syncToken: String): Single<AppActionResponse>
}
