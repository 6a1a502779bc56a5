/*
 * Implements EvtaFenRepository by passing the source straight to EvtaFenApi.fetchLandingPage, with
 * no caching or error handling of its own.
 */
package evtafen.network

import com.obvivio.realtimecallingv2.video_landing.data.EvtaFenPageResponse
import evtafen.data.EvtaFenRepository

class EvtaFenRepositoryImpl(
    private val api: EvtaFenApi
) : EvtaFenRepository {

    override suspend fun fetchEvtaFenPage(
        source: String
    ): EvtaFenPageResponse {

        return api.fetchLandingPage(source)
    }
}
