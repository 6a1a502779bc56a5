/*
 * Exposes a view model whose one action clears the HealthConnectRepository cache.
 */
package app.sync3

import analytics.BaseViewModel
import healthconnect.data.HealthConnectRepository

class RepoResetter(private val repository: HealthConnectRepository) : BaseViewModel() {
    fun resetRepository() {
        repository.clearCache()
    }
}
