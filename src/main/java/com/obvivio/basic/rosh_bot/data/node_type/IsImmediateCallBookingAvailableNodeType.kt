/*
 * Asks BookingScheduler whether an immediate call can be booked for the experts and language in
 * the action's API parameters, and turns the JSON reply into a Boolean. A reply that is malformed
 * or lacks the flag yields false instead of an error.
 */
package com.obvivio.basic.rosh_bot.data.node_type

import com.google.gson.JsonElement
import com.obvivio.basic.booking_scheduler.BookingScheduler
import com.obvivio.basic.rosh_bot.model.Actions
import io.reactivex.Single
import rx.RxSchedulers

/**
 * Handles checks for immediate booking availability
 */
object IsImmediateCallBookingAvailableNodeType : NodeType {

    override fun execute(actions: Actions): Single<Boolean> {
        val params = actions.apiParams
        val paramsMap = HashMap<String, String>()
        val expertIdList = params.parseIntList()
        val languageId = params.parseNumber()
        // language_id is sent only when a language was parsed. toInt drops any fraction, so 3.0
        // goes out as "3".
        if (languageId != null) {
            paramsMap["language_id"] = languageId.toInt().toString()
        }

        return BookingScheduler.getImmediateCallAvailability(paramsMap, expertIdList)
            .d(RxSchedulers.io())
            .flatMap { jsonElement: JsonElement ->
                try {
                    // If the is_available lookup gives null, false is emitted instead.
                    return@flatMap Single.just(
                        jsonElement.asJsonObject.w("is_available")?.b()
                            ?: return@flatMap Single.just(false)
                    )
                } catch (e: Exception) {
                    // asJsonObject throws when the reply is not a JSON object, and that case and
                    // any conversion error both become false.
                    return@flatMap Single.just(false)
                }
            }
    }
}
