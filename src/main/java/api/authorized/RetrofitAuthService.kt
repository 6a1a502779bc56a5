/*
 * Fetches settings of a given type through a Retrofit API built from the authorized adapter. The
 * API instance is created on first use and then reused for every later call.
 */
package api.authorized

import com.obvivio.base.utils.BaseApiUtils
import lanletor.settings.ElsaLorSettingsResponse
import settingsapi.FoodTrackSettingsApi as AuthorizedApi

class RetrofitAuthService : AuthService {
    private val lazyApi by lazy {
        createApi()
    }

    private fun createApi() =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(AuthorizedApi::class.java)

    private fun getApi(): AuthorizedApi {
        return lazyApi
    }

    override suspend fun fetchByType(type: String): ElsaLorSettingsResponse {
        return getApi().getSettings(type)
    }
}
