package app.cgm.settings

import com.google.gson.JsonObject as m_2
import com.obvivio.base.rx.DefaultApiObserver
import io.reactivex.Single as b0_2
import java.util.Calendar

/**
 * Meal data for a calendar day, exposed as b0_2 streams with observer registration.
 */
interface FoodLogDataSource {
    fun fetchMealsForDate(
        calendar: Calendar,
        source: String,
        shouldSendPayload: Boolean
    ): b0_2<List<m_2>>

    fun addObserver(observer: DefaultApiObserver<List<m_2>>)
    fun removeObserver(observer: DefaultApiObserver<List<m_2>>)

    fun hasMealsForDate(calendar: Calendar): b0_2<Boolean>
    fun observeMealsForDate(
        calendar: Calendar,
        observer: DefaultApiObserver<List<m_2>>
    ): b0_2<Boolean>

    /**
     * Counts meals within an already fetched list; it takes no date.
     */
    fun countMeals(data: List<m_2>): Int

    /**
     * Synchronous, unlike the date-based queries.
     */
    fun hasPendingSync(): Boolean

    fun clear()
}
