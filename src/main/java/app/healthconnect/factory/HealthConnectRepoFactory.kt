/*
 * Assembles a HealthConnectRepoImpl from a context and a data store, passing both as lazy values,
 * so neither the client lookup nor the delegate runs until the repository first asks for it.
 */
package app.healthconnect.factory

import android.content.Context
import healthconnect.HealthConnectHolder
import com.obvivio.healthconnect.data.repo.HealthConnectRepoImpl
import healthconnect.data.HealthConnectManager
import healthconnect.data.HealthConnectRepository
import healthconnect.data.HealthDataStore

class HealthConnectRepoFactory {

    private fun buildClient(context: Context): HealthConnectManager =
        HealthConnectHolder.getInstance(context)

    private fun identityDelegate(checkout: HealthDataStore): HealthDataStore = checkout

    fun createRepository(
        context: Context,
        healthConnectDelegate: HealthDataStore
    ): HealthConnectRepository {
        // Each lazy captures its argument, so the repository holds the context until first use.
        return HealthConnectRepoImpl(
            lazy { buildClient(context) },
            lazy { identityDelegate(healthConnectDelegate) }
        )
    }
}
