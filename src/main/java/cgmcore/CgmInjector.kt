package cgmcore

import app.cgm.repo.CgmLogService
import org.koin.java.KoinJavaComponent

/**
 * Hands the CGM log screens the app's CGM log service (the one KoinAppModule binds).
 */
object CgmInjector {
    @JvmStatic
    fun provideLogService(): CgmLogService = KoinJavaComponent.get(CgmLogService::class.java)
}
