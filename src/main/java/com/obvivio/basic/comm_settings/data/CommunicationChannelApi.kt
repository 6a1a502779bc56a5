/*
 * Exposes the communication preference endpoints as Rx Singles, all going through a single
 * authorized Retrofit service.
 */
package com.obvivio.basic.comm_settings.data

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelData
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelPostResponse
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelResponse
import comms.pref.CommunicationChannelApi as CommunicationChannelService
import io.reactivex.Single

object CommunicationChannelApi {

    /**
     * Created on first use, so the authorized adapter is only asked for when a call is first made;
     * later calls reuse the same service.
     */
    private val apiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CommunicationChannelService::class.java)
    }

    fun getChannels(): Single<CommunicationChannelResponse> {
        return apiService.fetchPrefs()
    }

    /**
     * Posts the given preferences and emits the channel data that the service returns.
     */
    fun updateChannel(data: CommunicationChannelPostResponse): Single<CommunicationChannelData> {
        return apiService.postPrefs(data)
    }
}
