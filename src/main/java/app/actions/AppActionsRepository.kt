package app.actions

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.models.AppActionResponse
import io.reactivex.Single

/**
 * Single shared repository; the Retrofit service is built once, on first fetch.
 */
object AppActionsRepository {
    /**
     * Lazily created API service.
     */
    private val apiService: AppActionsApi by lazy { createApiService() }

    /**
     * Creates and returns API service instance using the authorized Retrofit adapter.
     */
    private fun createApiService(): AppActionsApi {
        // Uses the authorized adapter, so requests go through that adapter's authorization setup.
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(AppActionsApi::class.java)
    }

    /**
     * Fetches app actions from API.
     *
     * @param syncToken Token used for synchronization
     * @return source emitting AppActionResponse
     */
    fun fetchAppActions(syncToken: String): Single<AppActionResponse> {
        // Passes the token through unchanged to the sync_token query parameter.
        return apiService.getAppActions(syncToken)
    }
}
