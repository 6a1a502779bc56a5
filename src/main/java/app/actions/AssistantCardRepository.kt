package app.actions

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.models.AssistantCardDataResponse
import io.reactivex.Single

/**
 * Single shared repository; the V2 Retrofit service is built once, on first use.
 */
object AssistantCardRepository {
    // Lazy initialized API service for V2 endpoints using retrofit with auth/adapters
    private val apiServiceV2: AssistantCardApi by lazy { createApiServiceV2() }

    // Creates a v2 Retrofit service configured with authorized adapter
    private fun createApiServiceV2(): AssistantCardApi {
        // Uses the V2 authorized adapter rather than the one AppActionsRepository uses.
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(
            AssistantCardApi::class.java,
        )
    }

    /**
     * Fetches assistant card data from the server.
     *
     * @return source emitting AssistantCardDataResponse or error.
     */
    @JvmName("getAssistantCardData")
    fun fetchAssistantCard(): Single<AssistantCardDataResponse> {
        // Delegates to a helper with the lazily created V2 service, which is built on this first
        // call.
        return fetchAssistantCardData(apiServiceV2)
    }

    /** The coach tab's assistant card: the journey config asked for with tab "coach". */
    private fun fetchAssistantCardData(api: AssistantCardApi): Single<AssistantCardDataResponse> =
        api.getAssistantCard("coach")
}
