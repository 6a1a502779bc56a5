/*
 * Supplies Snap data objects: a cache, the two databases, a Retrofit API, a freemium repository
 * and a FoodLogDataSource taken from Koin. Each call builds or looks up its object anew, with no
 * caching in this class.
 */
package snap.di

import app.mellarex.DraraRoSetter
import app.mellarex.DraraRoSetterImpl
import app.cgm.settings.FoodLogDataSource
import app.snap.data.SnapPreferences
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.snap.data.offline.SnapDatabase
import com.obvivio.snap.data.offline.SnapInternalDatabase
import com.obvivio.snap.freemium.data.SnapFreemiumRepositoryImpl
import snap.api2.DashboardApi
import stats.repository.StatsRepository
import kotlin.Lazy
import org.koin.java.KoinJavaComponent

class SnapDataModule {
    /**
     * Returns a new DraraRoSetterImpl on each call, unlike the database providers below, which
     * hand out their instance properties.
     */
    fun provideSnapCache(): DraraRoSetter = DraraRoSetterImpl()

    fun provideSnapDatabase(): SnapDatabase = SnapDatabase.instance

    fun provideInternalSnapDatabase(): SnapInternalDatabase = SnapInternalDatabase.instance

    fun provideSnapApi(): DashboardApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(DashboardApi::class.java)
    }

    fun provideFreemiumRepository(
        pref: SnapPreferences,
        api: DashboardApi,
    ): StatsRepository {
        // The profile is read from BaseApplication when this runs, so later profile changes do not
        // reach a repository already built.
        return SnapFreemiumRepositoryImpl(pref, api, BaseApplication.getInstance().getProfile())
    }

    private fun resolveLazy(lazy: Lazy<FoodLogDataSource>) = lazy.value

    /**
     * Reading the lazy's value right away makes Koin resolve FoodLogDataSource during this call,
     * so Koin must already define it.
     */
    fun provideKoinBridge(): FoodLogDataSource =
        resolveLazy(KoinJavaComponent.inject(FoodLogDataSource::class.java))
}
