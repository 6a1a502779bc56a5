/*
 * Thin facade that forwards loading, staleness checks and cache clearing to an
 * AccountSyncRepository it builds from the Context, keeping no state itself.
 */
package accountsync

import android.content.Context
import app.fab.FabOptions
import com.obvivio.base.rx.OptionalValue
import io.reactivex.Single

class AccountSyncManager(context: Context) {
    private val repository = AccountSyncRepository(context)

    fun load(forced: Boolean): Single<OptionalValue<FabOptions?>> {
        return repository.load(forced)
    }

    fun needsRefresh(): Boolean {
        return repository.needsRefresh()
    }

    fun clearCache() {
        repository.clearCache()
    }
}
