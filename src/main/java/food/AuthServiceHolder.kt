package food

import api.authorized.AuthService
import api.authorized.RetrofitAuthService

/**
 * Hands the food tracker settings screen its settings service: RetrofitAuthService, over the
 * authorized REST adapter.
 */
object AuthServiceHolder {

    @JvmStatic
    fun provideAuthService(): AuthService {
        return RetrofitAuthService()
    }
}
