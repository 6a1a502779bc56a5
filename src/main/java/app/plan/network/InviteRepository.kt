package app.plan.network

import app.diy.model.InviteInfo
import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The DIY buddy invite call (InviteeRepository): sends the invitee's phone or email (an empty body asks only for the
 * invite's texts and link). Written from its caller; the tree names no path for it.
 */
object InviteRepository {

    private interface Service {
        @POST("diy/habit_buddy/invite/")
        fun sendInvite(@Body body: JsonObject): Single<Response<InviteInfo>>
    }

    private val service: Service by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(Service::class.java)
    }

    fun sendInvite(data: JsonObject): Single<Response<InviteInfo>> = service.sendInvite(data)
}
