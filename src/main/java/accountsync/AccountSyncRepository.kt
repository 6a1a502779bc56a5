/*
 * Loads FabOptions from the dashboard network call or from a preference-backed store, saving each
 * network result into that store so later unforced loads can read it back.
 */
package accountsync

import android.content.Context
import app.dashboard.DashboardNetwork
import app.dashboard.fab.FabOptionsPreference
import app.fab.FabContainer
import app.fab.FabOptions
import com.obvivio.base.rx.OptionalValue
import io.reactivex.Single
import retrofit2.Response

class AccountSyncRepository(context: Context) {
    private val localStore = FabOptionsPreference(context)

    fun load(forced: Boolean): Single<OptionalValue<FabOptions?>> {
        // The network is used when forced or when the store reports stale; otherwise defer reads
        // the store only at subscription time.
        return if (localStore.isOptionsStale() || forced) {
            DashboardNetwork.getDashboardOptions(localStore.openCount, forced)
                .map { response -> this.unwrapResponse(response) }
        } else Single.defer { this.cachedOrEmpty() }
    }

    fun needsRefresh(): Boolean {
        val timestamp = localStore.openTimestamp
        // Zero means no open was recorded; e.g. opened at 100 and fetched at 200 gives true.
        return timestamp == 0L || timestamp < localStore.optionsFetchedTimestamp
    }

    fun clearCache() {
        localStore.recordFabOpen()
    }

    private fun unwrapResponse(response: Response<FabContainer>): OptionalValue<FabOptions?> {
        localStore.setFabOptions(response.body()?.fabOptions)
        return OptionalValue(response.body()?.fabOptions)
    }

    private fun cachedOrEmpty(): Single<OptionalValue<FabOptions?>> =
        Single.just(OptionalValue(localStore.fabOptions))
}
