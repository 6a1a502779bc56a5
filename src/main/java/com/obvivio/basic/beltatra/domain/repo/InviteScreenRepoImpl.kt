/*
 * Exposes two invite-screen requests through the authorized Retrofit service and returns each
 * Single as the service gives it.
 */
package com.obvivio.basic.beltatra.domain.repo

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.beltatra.data.api.InviteScreenApi
import com.obvivio.basic.beltatra.data.model.InviteScreenResponse
import io.reactivex.Single

class InviteScreenRepoImpl : InviteScreenRepo {

    private val apiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(InviteScreenApi::class.java)
    }

    override fun fetchInviteScreenInfo(): Single<InviteScreenResponse> {
        return apiService.fetchInviteScreenResponse()
    }

    override fun fetchInviteConfig(): Single<JsonElement> {
        // A fresh empty JSON object is sent as the request body on every call, and the config
        // comes back untyped as a JsonElement.
        return apiService.fetchInviteConfig(JsonObject())
    }

}
