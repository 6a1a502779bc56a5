/*
 * Contract for a suspending lookup of a settings response by type string.
 */
package api.authorized

import lanletor.settings.ElsaLorSettingsResponse

interface AuthService {
    suspend fun fetchByType(type: String): ElsaLorSettingsResponse
}
