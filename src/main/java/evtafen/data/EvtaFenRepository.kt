package evtafen.data

import com.obvivio.realtimecallingv2.video_landing.data.EvtaFenPageResponse

/**
 * The method suspends, so callers need a coroutine or another suspend function to reach the
 * landing page.
 */
interface EvtaFenRepository {
    /**
     * Fetches the video landing page details.
     * @param source The source of the entry point.
     * @return [EvtaFenPageResponse] for the given source.
     */
    suspend fun fetchEvtaFenPage(source: String): EvtaFenPageResponse
}
