package com.obvivio.snap.user_edu.presentation.manual

import app.drararo.SnapAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.ExtendedColors
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.snap.SnapUtils
import app.featureflags2.FeatureFlagPreferences
import app.snap.data.SnapPreferences
import theme2.SnapTheme

class ManualUserEducationActivity : ManualUserEducationBaseActivity() {

    private var source: String = "notifications"
    private var forced = false

    private val viewModel: DorvaTraUserEducationViewModel by viewModels()

    @Composable
    override fun Content() {
        var dismissed by remember { mutableStateOf(false) }
        SnapTheme {
            // Closes the screen once the sheet has been dismissed
            LaunchedEffect(dismissed) {
                if (dismissed) finish()
            }
            Box(
                Modifier
                    .fillMaxSize()
                    .background(ExtendedColors.extraColor08.copy(alpha = 0.1f))
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .imePadding(),
                contentAlignment = Alignment.TopStart
            ) {
                Card(
                    Modifier.align(Alignment.BottomCenter),
                    shape = MaterialTheme.shapes.large.copy(
                        bottomStart = ZeroCornerSize,
                        bottomEnd = ZeroCornerSize
                    ),
                ) {
                    SheetContent(
                        viewModel.state.value,
                        onRetry = ::loadData,
                        onDone = ::onDoneClick,
                        onSkip = { dismissed = true },
                    )
                }
            }
        }
    }

    private fun loadData() {
        viewModel.fetchData(forced)
    }

    private fun onDoneClick() {
        SnapAnalytics.logNewSnapAction("manual_snap_ob_start_cta_click")
        SnapUtils.openSnapHome(
            this,
            SnapPreferences.getInstance(),
            FeatureFlagPreferences.getInstance(),
            source
        )
        // Finishes after starting snap home so that going back from there does not return to this
        // education sheet.
        finish()
    }

    override fun onSkipRequested(): Boolean {
        super.onSkipRequested()
        SnapAnalytics.logLaunchSource(source)
        // Returning true reports the skip as handled, after the launch source has been logged.
        return true
    }

    override fun onEntered() {
        super.onEntered()
        SnapAnalytics.logNewSnapAction("manual_snap_ob_shown")
        // Data is first requested on entry; later requests come only from the retry callback.
        loadData()
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // Falls back to "notifications", the same value the field starts with, so analytics and
        // the snap-home launch always get a source even when the extra is absent.
        source = arguments.getString("source", "notifications")
        // The flag is read through the deep-link helper rather than getBoolean, so a value that
        // arrived in a deep link is honoured; it is passed to every fetch, including retries.
        forced = DeepLinkUtils.getBooleanFromDeepLink(
            arguments,
            "forced",
            false
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the education is recorded as shown even
        // when the screen comes back from the background.
        viewModel.setUserEducationShown()
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context, source: String) =
            Intent(context, ManualUserEducationActivity::class.java).apply {
                putExtra("source", source)
            }

        @JvmStatic
        fun start(context: Context, source: String) {
            context.startActivity(createIntent(context, source))
        }
    }
}
