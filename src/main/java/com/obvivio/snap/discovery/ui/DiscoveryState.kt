/*
 * Loading, loaded UIData, or a failure that holds its exception.
 */
package com.obvivio.snap.discovery.ui

sealed interface DiscoveryState {
    data object Loading : DiscoveryState
    data class Success(val data: UIData) : DiscoveryState
    data class Error(val exception: java.lang.Exception) : DiscoveryState
}
