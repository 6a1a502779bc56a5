/*
 * Runs the Health Connect permission flow for screens built on view binding. A launcher is
 * registered in onCreate only when the status is INSTALLED; otherwise requestHealthPermissions
 * does nothing. The result callback re-checks the same permission set, then either calls
 * onHealthConnectReady or has the view model fetch the permission status. Each resume refreshes
 * the status.
 */
package com.obvivio.healthconnect.presentation.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.obvivio.base.BindingActivity
import com.obvivio.healthconnect.domain.HealthConnectPermissions
import com.obvivio.healthconnect.domain.model.HealthConnectStatus
import com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel
import kotlinx.coroutines.launch

/**
 * Generic base class for Health Connect connection/permission flow.
 */
abstract class BaseHealthConnectActivity<B : ViewBinding> : BindingActivity<B>() {
    protected val connectionViewModel: HealthConnectConnectionViewModel by viewModels()
    private var permissionLauncher: ActivityResultLauncher<Set<String>>? = null

    private val isHealthConnectInstalled: Boolean
        get() = connectionViewModel.currentStatus == HealthConnectStatus.INSTALLED

    /** Called when the permission check after a request finds none missing; a screen may leave it as is. */
    open fun onHealthConnectReady() {}

    /** The connection view model, as screens call it. */
    fun healthConnectViewModel(): HealthConnectConnectionViewModel = connectionViewModel

    /** A screen's view setup hook (none by default). */
    open fun setupViews() {}

    protected fun requestHealthPermissions() {
        // The boolean from hasPendingPermissions is passed as the weight-tracking flag, so it
        // decides whether the weight read permission is requested. The callback rebuilds the set
        // the same way.
        permissionLauncher?.launch(
            HealthConnectPermissions.permissionStrings(
                connectionViewModel.hasPendingPermissions()
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isHealthConnectInstalled) {
            return
        }

        // registerForActivityResult must be called before the activity is started, which is why
        // this happens in onCreate rather than on demand.
        permissionLauncher = registerForActivityResult(
            connectionViewModel.getPermissionRequestContract()
        ) {
            lifecycleScope.launch {
                // Only an exact false result leads to onHealthConnectReady; any other result falls
                // through to fetchPermissionStatus.
                if (connectionViewModel.checkPermissions(
                        HealthConnectPermissions.permissionStrings(
                            connectionViewModel.hasPendingPermissions()
                        )
                    ) == false
                ) {
                    onHealthConnectReady()
                } else {
                    connectionViewModel.fetchPermissionStatus()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // finish closes the screen, but the call still falls through to the superclass.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        connectionViewModel.refreshStatus()
    }
}
