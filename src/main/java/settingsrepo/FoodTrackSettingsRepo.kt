package settingsrepo

import lanletor.settings.ElsaLorSettingsResponse

/** The tracker settings of one tracker type ("food", ...), as the server lists them. */
interface FoodTrackSettingsRepo {

    suspend fun getSettings(type: String): ElsaLorSettingsResponse
}
