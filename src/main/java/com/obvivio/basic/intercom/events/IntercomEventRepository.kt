package com.obvivio.basic.intercom.events

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends Intercom events to the app's backend, which passes them on to Intercom. The Completable
 * fails when the request does, so the caller can fall back to the SDK.
 */
interface IntercomEventRepository {
    fun sendEvents(events: List<IntercomEvent>): Completable
}

/** The REST endpoint behind [IntercomEventRepository]. */
interface IntercomEventService {
    @POST("intercom/events")
    fun sendEvents(@Body events: List<IntercomEvent>): Completable
}

class IntercomEventRepositoryImpl(private val service: IntercomEventService) : IntercomEventRepository {
    override fun sendEvents(events: List<IntercomEvent>): Completable = service.sendEvents(events)
}

object IntercomEventRepositoryProvider {

    @get:JvmName("repositoryValue")
    private val repository: IntercomEventRepository by lazy {
        IntercomEventRepositoryImpl(
            BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(IntercomEventService::class.java)
        )
    }

    @JvmStatic
    fun getRepository(): IntercomEventRepository = repository
}
