/*
 * Wraps the authorized Retrofit FaDataGroup service so callers can post an invite JSON body and
 * get the raw Single response back unchanged.
 */
package com.obvivio.basic.diy.data.api

import apiservice.FaDataGroup
import apimodel.InviteResponse
import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response

object DiyInviteApi {

    private val apiService: FaDataGroup by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(FaDataGroup::class.java)
    }

    fun sendInvite(inviteBody: JsonObject): Single<Response<InviteResponse>> {
        return apiService.sendInvite(inviteBody)
    }
}
