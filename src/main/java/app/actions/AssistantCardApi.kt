package app.actions

import com.obvivio.basic.models.AssistantCardDataResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Each call sends the tab as the "tab" query parameter to the journey config endpoint.
 */
interface AssistantCardApi {
    /**
     * Fetches the assistant card data from the server.
     *
     * @param tab The tab to fetch the config for.
     * @return source emitting AssistantCardDataResponse.
     */
    @GET("ria/journey/config")
    fun getAssistantCard(@Query("tab") tab: String): Single<AssistantCardDataResponse>
}
