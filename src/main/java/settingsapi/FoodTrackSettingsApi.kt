package settingsapi

import lanletor.settings.ElsaLorSettingsResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The tracker settings service. No path for it is named anywhere in the tree; this one is the
 * project's own, answered by the local REST stand-in (stubs/backend/MealBudgetRoutes).
 */
interface FoodTrackSettingsApi {

    @GET("tracker/settings/")
    suspend fun getSettings(@Query("type") type: String): ElsaLorSettingsResponse
}
