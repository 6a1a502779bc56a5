/*
 * Gives the permission rationale screen one action, which passes the dismiss request straight to
 * the repository.
 */
package com.obvivio.healthconnect.presentation.viewModel

import domain.HealthConnectRepository
import analytics.BaseViewModel as BaseViewModel2

class HealthConnectPermissionRationaleViewModel(
    private val repo: HealthConnectRepository
) : BaseViewModel2() {

    fun dismiss() {
        repo.dismissRationale()
    }
}
