package com.obvivio.diydietplanevents

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable
import u60.NorreLiaEventService
import u60.UserEventPostBody

object NorreLiaUserEventApi {

    /**
     * Built lazily on first use, so the Retrofit adapter is only created once an event is posted.
     */
    private val apiService: NorreLiaEventService by lazy {
        BaseApiUtils.getAuthorizedRetrofitAdapter("https://events.example/")
            .create(NorreLiaEventService::class.java)
    }


    /**
     * Posts user event data to the server.
     *
     * @param postBody The [UserEventPostBody] containing event details
     * @return [Completable] representing the completion of the POST request
     */
    fun postUserEvent(postBody: UserEventPostBody): Completable {
        // Nothing is sent until the returned Completable is subscribed.
        return apiService.postUserEvent(postBody)
    }
}
