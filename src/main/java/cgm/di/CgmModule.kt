/*
 * Declares a dependency module whose only binding is a CgmOffsetDataGetSyncController. The
 * controller mixes container-resolved dependencies with ones taken from static holders, including
 * a CgmSyncApi client built from the authorized Retrofit adapter.
 */
package cgm.di

import app.featureflags2.FeatureFlagPreferences
import app.di2.module
import cgm.preferences.CgmPreferences
import cgm.sync.api.CgmSyncApi
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.cgm.data.db.CgmDatabase
import com.obvivio.cgm.data.sync.CgmOffsetDataGetSyncController
import modules.KoinModule

val cgmModule = module {
    syncController()
}

private fun KoinModule.syncController() {
    // single keeps one shared controller; get<> resolves CgmDatabase and CgmPreferences from the
    // container, so both must be bound there.
    single {
        CgmOffsetDataGetSyncController(
            BaseApplication.AppComponentHolder.getInstance().getAppPreferences(),
            get<CgmDatabase>(),
            get<CgmPreferences>(),
            FeatureFlagPreferences.getInstance(),
            BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CgmSyncApi::class.java),
        )
    }
}
