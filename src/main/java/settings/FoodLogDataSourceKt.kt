package settings

import app.cgm.settings.FoodLogDataSource
import com.google.gson.JsonObject
import io.reactivex.Single
import java.util.Calendar

/**
 * The day's meals fetched for a lookup (CgmTrackingViewModel looks a food log up again after it):
 * the server's updates only, no local logs uploaded, as the other lookups call it.
 */
fun FoodLogDataSource.fetchMealsForDate(calendar: Calendar, source: String): Single<List<JsonObject>> =
    fetchMealsForDate(calendar, source, false)
