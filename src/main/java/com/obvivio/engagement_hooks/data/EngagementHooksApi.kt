/*
 * Builds the Retrofit service for engagement hooks on first access, using the authorized adapter
 * from BaseApiUtils.
 */
package com.obvivio.engagement_hooks.data

import com.obvivio.base.utils.BaseApiUtils
import engagement.hook.EngagementHookApiService as EngagementHooksService

/**
 * API client for Engagement Hooks.
 */
class EngagementHooksApi {

    /**
     * Created lazily, so the adapter is requested only on first use.
     */
    val apiService: EngagementHooksService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(EngagementHooksService::class.java)
    }
}
