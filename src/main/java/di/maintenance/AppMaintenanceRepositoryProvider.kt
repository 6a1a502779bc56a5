/*
 * Builds a new AppMaintenanceRepository on each call, without caching an instance.
 */
package di.maintenance

import com.obvivio.app_maintenance.data.AppMaintenanceRepository

object AppMaintenanceRepositoryProvider {

    fun createAppMaintenanceRepository(): AppMaintenanceRepository {
        return AppMaintenanceRepository()
    }
}
