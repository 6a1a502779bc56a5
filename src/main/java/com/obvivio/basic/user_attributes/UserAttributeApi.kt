/*
 * A singleton that exposes the user-attribute endpoints of UserAttributeService as Rx types. The
 * service is built lazily from the authorized Retrofit adapter on first use and then reused.
 */
package com.obvivio.basic.user_attributes

import com.obvivio.basic.user_attributes.UserAttributeData as UserAttributeResponse
import userattributes.UserAttributeService
import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response

object UserAttributeApi {

    private val apiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(UserAttributeService::class.java)
    }

    /**
     * Returns the raw Response, so callers must check the HTTP status themselves.
     */
    fun getUserAttribute(fields: String): Single<Response<UserAttributeResponse>> {
        return apiService.getUserAttributes(fields)
    }

    fun sendUserAttribute(body: JsonElement): Completable {
        return apiService.updateUserAttributes(body)
    }
}
