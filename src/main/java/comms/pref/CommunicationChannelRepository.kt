/*
 * Singleton that passes preference reads and writes straight to the Retrofit service, with no
 * caching or mapping of its own.
 */
package comms.pref

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelData
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelPostResponse
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelResponse
import io.reactivex.Single

internal object CommunicationChannelRepository {

    /**
     * Built lazily from the authorized adapter, so the adapter is only requested when a preference
     * call is first made, then reused.
     */
    private val api by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(CommunicationChannelApi::class.java)
    }

    fun fetchChannelPrefs(): Single<CommunicationChannelResponse> {

        return api.fetchPrefs()
    }

    fun postChannelPrefs(data: CommunicationChannelPostResponse): Single<CommunicationChannelData> {

        return api.postPrefs(data)
    }

}
