/*
 * Hosts the maintenance screen: the view model's state flow is collected inside AppScaffold and
 * passed to AppMaintenanceMainContent, and both its dismiss callback and the back button end the
 * whole task.
 */
package com.obvivio.app_maintenance

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.obvivio.brew.AppScaffold
import app.maintenance.ui.AppMaintenanceMainContent

class AppMaintenanceActivity : AppMaintenanceActivityBase() {
    private val viewModel: AppMaintenanceViewModel by viewModels()

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, AppMaintenanceActivity::class.java)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun Content() {
        AppScaffold {
            val maintenanceState by viewModel.uiState.collectAsState()
            AppMaintenanceMainContent(
                uiState = maintenanceState,
                onDismiss = { finishAffinity() })
        }
    }

    /**
     * finishAffinity also finishes the activities beneath this one in the task, so back leaves the
     * app instead of returning to an earlier screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishAffinity()
    }
}
