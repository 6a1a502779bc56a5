/*
 * Retrofit service for the user's communication preferences: a GET reads them and a POST sends new
 * ones to the same path, each returning a single RxJava result.
 */
package comms.pref

import com.obvivio.basic.comm_settings.data.model.CommunicationChannelData
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelPostResponse
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

internal interface CommunicationChannelApi {
    @GET("user/comms/pref")
    fun fetchPrefs(): Single<CommunicationChannelResponse>

    @POST("user/comms/pref")
    fun postPrefs(@Body data: CommunicationChannelPostResponse): Single<CommunicationChannelData>

}
