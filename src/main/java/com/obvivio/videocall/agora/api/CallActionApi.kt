package com.obvivio.videocall.agora.api

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** Reports a video call's actions (accepted, joined, muted, left ...) to the backend. */
object CallActionApi {

    private val service: CallActionService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CallActionService::class.java)
    }

    fun sendCallAction(callId: String, action: String): Single<Response<JsonElement>> {
        return service.sendCallAction(callId, CallActionBody(action))
    }

    data class CallActionBody(@SerializedName("action") val action: String)

    interface CallActionService {
        @POST("video_call/{call_id}/action/")
        fun sendCallAction(
            @Path("call_id") callId: String,
            @Body body: CallActionBody
        ): Single<Response<JsonElement>>
    }
}
