/*
 * Posts a backend event body through a PostEventService built lazily from the authorized API
 * Retrofit adapter, returning the raw Response so callers see the HTTP status and JSON body.
 */
package com.obvivio.basic.backend_event

import backendevent.PostEventBody
import backendevent.PostEventService
import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response

object PostEventApi {

    private val apiServiceV1: Lazy<PostEventService> = lazy {
        BaseApiUtils
            .getAuthorizedApiRetrofitAdapter()
            .create(PostEventService::class.java)
    }

    private val getApiServiceV1: PostEventService by apiServiceV1

    fun postEvent(body: PostEventBody): Single<Response<JsonElement>> {
        return getApiServiceV1.postEvent(body)
    }
}
