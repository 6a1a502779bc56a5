/*
 * Asks the booking API for real-time slots filtered by the action's expert types and language, and
 * emits the response's is_available flag.
 */
package rosh.bot.condition

import com.google.gson.JsonElement
import com.obvivio.basic.booking_scheduler.BookingApi
import com.obvivio.basic.rosh_bot.model.Actions
import app.base.rx.Schedulers
import io.reactivex.Single

object ImmediateCallAvailabilityCheck : ActionParams {

    /**
     * {"is_available": true} gives true; a missing field, a non-object body or a value that cannot
     * be read as a boolean gives false instead of an error.
     */
    private fun parseAvailability(data: JsonElement): Single<Boolean> {
        return try {
            val isAvailable = data.asJsonObject.get("is_available") ?: return Single.just(false)
            return Single.just(isAvailable.asBoolean)
        } catch (e: Exception) {
            Single.just(false)
        }
    }

    fun check(actions: Actions): Single<Boolean> {
        val params: HashMap<String, String> = actions.apiParams
        val expertTypes = ActionParams.getExpertTypes(params)
        val languageId = ActionParams.getLanguageId(params)

        // Only language_id goes into the query map, and only when it was resolved; expert types
        // are passed to the API separately.
        val hashMap = HashMap<String, String>()
        if (languageId != null) {
            hashMap["language_id"] = languageId.toString()
        }

        return BookingApi.getRealTimeSlots(hashMap, expertTypes)
            .compose(Schedulers.singleTransformer())
            .flatMap { parseAvailability(it) }
    }
}
