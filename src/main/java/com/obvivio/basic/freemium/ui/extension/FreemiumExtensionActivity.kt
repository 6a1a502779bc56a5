/*
 * Shows the freemium extension UI and asks the view model to extend freemium as soon as the
 * activity is created. After that it collects the view model's UI state and cancels the running
 * job on every emission. Both the animation finishing and an error take the user to the dashboard
 * and close this activity.
 */
package com.obvivio.basic.freemium.ui.extension

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import com.obvivio.basic.utils.PremiumAppUtils
import dagger.hilt.android.AndroidEntryPoint
import theme.FreemiumScaffold
import com.obvivio.basic.freemium.ui.extension.Hilt_FreemiumExtensionActivity

@AndroidEntryPoint
class FreemiumExtensionActivity : Hilt_FreemiumExtensionActivity() {
private val viewModel: FreemiumExtensionViewModel by viewModels()
    @Composable
    override fun Content() {
        FreemiumScaffold {
            DisplayFreemiumExtensionUI(
                viewModel = viewModel,
                onAnimationCompleteListener = { goToDashboard() },
                onErrorListener = { goToDashboard() }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Started before collection begins, so the job is running by the time a state can be
        // emitted.
        viewModel.extendFreemium()

        // Collection is suspended while the lifecycle is below CREATED and is cancelled when the
        // activity is destroyed.
        lifecycleScope.launchWhenCreated {
            // Any emitted state ends the running extension job
            viewModel.getUiState().collect {
                viewModel.cancelJob()
            }
        }
    }

    private fun goToDashboard() {
        PremiumAppUtils.goToDashboard(this)
        // Finishing removes this screen, so back navigation from the dashboard does not return to
        // it.
        finish()
    }


}
