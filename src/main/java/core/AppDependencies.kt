package core

import app.cgm.repo.CgmLogService
import cgmcore.CgmInjector

/**
 * Hands the CGM logging screens the app's CGM log service (their "sync manager"), the one Koin
 * binds (written from their calls).
 */
object AppDependencies {

    @JvmStatic
    fun getSyncManager(): CgmLogService = CgmInjector.provideLogService()

    object SyncManager {
        @JvmStatic
        fun get(): CgmLogService = getSyncManager()
    }
}
