/*
 * Retrofit endpoint that fetches all reminders for the given sync token, wrapped in a Single
 * Response.
 */
package com.obvivio.basic.reminder_v2

import com.obvivio.basic.reminder_v2.models.ReminderAPIResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ReminderApi {
    @GET("reminders/all")
    fun getAllReminders(@Query("sync_token") synToken: String): Single<Response<ReminderAPIResponse>>
}
