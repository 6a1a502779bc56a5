/*
 * Declares how one calendar day's meals are loaded as Gson JsonObject lists through RxJava Single
 * streams. It also covers observer registration, a count over an already loaded list, a
 * pending-sync check and a clear call.
 */
package app.cgm.settings

import com.google.gson.JsonObject
import com.obvivio.base.rx.DefaultApiObserver
import io.reactivex.Single
import java.util.Calendar

/**
 * Meal data for a calendar day, exposed as Single streams with observer registration.
 */
interface FoodLogDataSource {
    fun fetchMealsForDate(
        calendar: Calendar,
        source: String,
        shouldSendPayload: Boolean
    ): Single<List<JsonObject>>

    fun addObserver(observer: DefaultApiObserver<List<JsonObject>>)
    fun removeObserver(observer: DefaultApiObserver<List<JsonObject>>)

    fun hasMealsForDate(calendar: Calendar): Single<Boolean>
    /**
     * Unlike fetchMealsForDate, this takes an observer and yields only a Boolean instead of the
     * list.
     */
    fun observeMealsForDate(
        calendar: Calendar,
        observer: DefaultApiObserver<List<JsonObject>>
    ): Single<Boolean>

    /**
     * Counts over a list that was already fetched, so it needs no Calendar.
     */
    fun countMeals(data: List<JsonObject>): Int

    fun hasPendingSync(): Boolean

    fun clear()
}
