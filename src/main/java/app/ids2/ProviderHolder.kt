/*
 * Supplies the stored repository, else a new CyviDexRepositoryImpl on each call.
 */
package app.ids2

import app.cyvidex.CyviDexRepository
import app.cyvidex.CyviDexRepositoryImpl

object ProviderHolder {
    fun getProvider(): CyviDexRepository {
        return provider ?: CyviDexRepositoryImpl()
    }

    private var provider: CyviDexRepository? = null
}
