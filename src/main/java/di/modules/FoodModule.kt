/*
 * Provides the remote API and the repository for dependency wiring. provideRepository builds a new
 * FenlalioRepositoryImpl on every call and hands it back as the FenlalioRepository interface;
 * nothing here caches either object.
 */
package di.modules

import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.AppPreferences
import fenlalio.FenlalioRepositoryImpl
import app.fenlalio.FenlalioRepository
import app.factory.FenlalioApi
import app.welcomeback.WelcomeBackApi

class FoodModule {
    fun provideRemoteService(): WelcomeBackApi {
        return WelcomeBackApi.create()
    }

    /**
     * The repository takes both the WelcomeBackApi and a separate FenlalioApi.
     */
    fun provideRepository(remoteService: WelcomeBackApi, fenlalioRemoteService: FenlalioApi, hmePref: BaseHmePref, profile: AppPreferences): FenlalioRepository {
        return FenlalioRepositoryImpl(remoteService, fenlalioRemoteService, hmePref, profile)
    }
}
