/*
 * Shows a full-screen loading spinner while the view model activates the free trial, then opens a
 * deeplink and closes itself. The deeplink taken from the arguments in extractArguments is stored
 * in deeplinkToOpen, and onCreate subscribes to the view model's deeplink before requesting
 * activation, so each emitted value is passed to handleDeeplink.
 */
package com.obvivio.snap.freemium.presentation

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger
import com.obvivio.snap.freemium.viewmodel.SnapFreemiumConfigViewModel
import app.theme3.ExtendedColors
import theme2.SnapBlackTheme

class SnapFreeTrialActivationActivity : Hilt_SnapFreeTrialActivationActivity() {

    private val viewModel by viewModels<SnapFreemiumConfigViewModel>()
    private var deeplinkToOpen: String? = null

    @Composable
    private fun showLoadingScreen(modifier: Modifier = Modifier) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(ExtendedColors.instance.extraColor06),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

    // A deeplink passed in the arguments takes precedence over the one delivered by the view model.
    private fun handleDeeplink(deeplink: String?) {
        AppLogger.d("SnapFreeTrailActivationActivity", "deeplink = $deeplink")
        when {
            // An empty argument string is treated like no argument, so the view model's value is
            // used instead.
            !deeplinkToOpen.isNullOrEmpty() -> BaseApplication.getInstance().handleDeepLink(this, deeplinkToOpen!!, null)
            deeplink != null -> BaseApplication.getInstance().handleDeepLink(this, deeplink, null)
        }
        // This runs even when neither deeplink is set, so any emission closes the activity, with
        // or without navigation.
        finish()
    }

    @Composable
    override fun Content() {
        SnapBlackTheme {
            showLoadingScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeDeeplink()
    }

    private fun observeDeeplink(): Boolean {
        // Subscribing before activation is requested means an emission caused by that request
        // reaches an active observer.
        viewModel.deeplink.observe(this) {
            handleDeeplink(it)
        }
        viewModel.activateFreemiumFreeTrail()
        return true
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // A missing key yields an empty string rather than null.
        deeplinkToOpen = arguments.getString("deeplink", "")
        AppLogger.d("SnapFreeTrailActivationActivity", "extractArguments deeplinkToOpen $deeplinkToOpen")
    }

}
