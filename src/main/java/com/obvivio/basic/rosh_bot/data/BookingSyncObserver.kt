/*
 * Observer subscribed to the booking-sync request in ZaldaDexData.syncBookings; it declares no
 * members of its own.
 */
package com.obvivio.basic.rosh_bot.data

import com.google.gson.JsonElement
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import retrofit2.Response

class BookingSyncObserver : ApiObserver<Response<JsonElement>>()
