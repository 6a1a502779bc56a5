/*
 * Shows a privacy consent sheet over a dimmed backdrop and returns the user's choice to the caller
 * as an activity result. onCreate asks the view model to fetch the popup config, and Content
 * observes it, switching between a loading card, the sheet, or an immediate finish on error. Allow
 * sets RESULT_OK, while deny and backdrop taps set RESULT_CANCELED. The view model also receives
 * tracking events for the sheet view, allow and deny. The sheet's layout depends on screen
 * orientation.
 */
package com.obvivio.snap.user_edu.presentation

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.theme3.ExtendedColors
import com.obvivio.base.UiState
import app.food.api.PrivacyTermsPopupConfig
import app.snap.privacy.SnapPrivacyBottomSheet
import ui.sizes.PaddingSizes
import app.theme4.BaseBlackTheme

class SnapPrivacySheetActivity : SnapPrivacySheetBaseActivity() {

    private val viewModel: SnapPrivacySheetViewModel by viewModels()

    companion object {
        // Builds an explicit intent with no extras; the outcome is reported only through
        // setResult, so a caller has to start it for a result to read it.
        fun createIntent(context: Context): Intent {
            return Intent(context, SnapPrivacySheetActivity::class.java)
        }
    }

    @Composable
    override fun Content() {
        BaseBlackTheme {
            val state = viewModel.getPrivacyPopUpConfig().observeAsState()
            // observeAsState is called without an initial value, so state.value is null until the
            // first emission and the else branch draws nothing in the meantime.
            when (val data = state.value) {
                is UiState.Error -> {
                    // A failed config load skips the sheet entirely and still reports RESULT_OK,
                    // so the caller sees the same result as a tap on allow.
                    setResult(RESULT_OK)
                    finish()
                }

                is UiState.Loading -> privacySheetLoading()
                is UiState.Success -> {
                    privacySheet(data.data)
                    // This runs once when the Success state enters composition, so the view
                    // event is logged once per display.
                    LaunchedEffect(Unit) {
                        viewModel.trackPermissionUserAction("permission_already_given_popup_view")
                    }
                }

                else -> Unit
            }
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, including recreation after a configuration change. Content
        // reads the outcome through getPrivacyPopUpConfig.
        viewModel.fetchPrivacyPopUpConfig(this)
    }

    @Composable
    private fun privacySheet(config: PrivacyTermsPopupConfig, modifier: Modifier = Modifier) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The full-screen backdrop is drawn first, so the sheet added later in this Box sits
            // on top of it. Only taps outside the sheet reach the backdrop's dismiss handler.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ExtendedColors.extraColor08.copy(alpha = .5f))
                    .navigationBarsPadding()
                    .imePadding()
                    .statusBarsPadding()
                    .clickable(onClick = { dismissSheet(this@SnapPrivacySheetActivity) })
            )
            val isLandscape =
                LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

            // This local modifier shadows the parameter, which only affects the outer Box. In
            // landscape the sheet fills the screen and scrolls vertically. In portrait it is
            // pinned to the bottom and wraps its content height.
            val modifier = (if (isLandscape) Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .clickable(enabled = false, onClick = { ignoreScrollClick() })
                .verticalScroll(rememberScrollState()) else Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .wrapContentHeight()
                .clickable(enabled = false, onClick = { ignorePortraitClick() }))

            // The allow and disallow callbacks pass this activity so that the handlers below can
            // set its result and finish it.
            SnapPrivacyBottomSheet(modifier = modifier,
                privacyTermsPopupConfig = config,
                allowClick = { onAllowClicked(this@SnapPrivacySheetActivity) },
                disallowClicked = { onDenyClicked(this@SnapPrivacySheetActivity) })
        }
    }

    @Composable
    fun privacySheetLoading() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // While loading, a tap on the backdrop runs an empty handler, so the user cannot
            // dismiss the sheet until the config arrives.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ExtendedColors.extraColor08.copy(alpha = .5f))
                    .clickable(onClick = { ignoreLoadingClick() })
            )
            // A fixed 470dp card at the bottom stands in for the sheet while loading. Only its top
            // corners are rounded, so it sits flush with the screen's bottom edge.
            Card(
                modifier = Modifier
                    .height(470.dp)
                    .align(Alignment.BottomCenter),
                shape = MaterialTheme.shapes.large.copy(
                    bottomStart = ZeroCornerSize, bottomEnd = ZeroCornerSize
                ),
                backgroundColor = Color.White,
                elevation = PaddingSizes.size4,
                content = UserEduLoadingComposables.loadingLambda
            )
        }
    }

    // Tapping the dimmed background closes the sheet without granting.
    private fun dismissSheet(activity: SnapPrivacySheetActivity) {
        activity.setResult(RESULT_CANCELED)
        activity.finish()
    }

    /**
     * The allow event is tracked before setResult and finish.
     */
    private fun onAllowClicked(activity: SnapPrivacySheetActivity) {
        activity.viewModel.trackPermissionUserAction("permission_already_given_popup_allow")
        activity.setResult(RESULT_OK)
        activity.finish()
    }

    /**
     * Deny returns the same RESULT_CANCELED as a backdrop tap, but only deny logs a tracking
     * event.
     */
    private fun onDenyClicked(activity: SnapPrivacySheetActivity) {
        activity.viewModel.trackPermissionUserAction("permission_already_given_popup_deny")
        activity.setResult(RESULT_CANCELED)
        activity.finish()
    }

    /**
     * These empty handlers back the clickable modifiers above, which need an onClick lambda.
     */
    private fun ignoreLoadingClick() {}
    private fun ignoreScrollClick() {}
    private fun ignorePortraitClick() {}

}
