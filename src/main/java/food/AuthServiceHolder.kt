package food

import api.authorized.AuthService
import com.obvivio.food_ui.settings.domain.repo.ElsaLorSettingsRepoImpl
import lanletor.settings.ElsaLorSettingsResponse

/**
 * Hands the food tracker settings screen its settings service: the tracker settings repository
 * over the authorized REST adapter.
 */
object AuthServiceHolder {

    @JvmStatic
    fun provideAuthService(): AuthService {
        val repo = ElsaLorSettingsRepoImpl()
        return object : AuthService {
            override suspend fun fetchByType(type: String): ElsaLorSettingsResponse = repo.getSettings(type)
        }
    }
}
