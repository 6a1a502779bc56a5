/*
 * Shows the bundled battery.html page in a WebView on a settings-style screen whose back action
 * closes the activity. Callers open it through start. Content hands WebContent both the page state
 * and a factory that builds the WebView with custom scrollbar settings.
 */
package com.obvivio.settings

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.base_compose.components.WebContent
import com.obvivio.base_compose.components.rememberWebContentState
import com.obvivio.brew.BrewTheme
import com.obvivio.basic.R

class BatteryWebViewActivity : BaseComposeActivity() {

    companion object {
        /**
         * JvmStatic lets Java callers write BatteryWebViewActivity.start(context) without going
         * through Companion; the intent carries no extras, because Content fixes which page is
         * shown.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BatteryWebViewActivity::class.java))
        }
    }

    @Composable
    override fun Content() {
        val webContent = rememberWebContentState(url = "file:///android_asset/battery.html")

        SettingsScaffold(
            title = stringResource(R.string.batteryTitle),
            onBackClick = ::finish,
        ) {
            WebContent(
                state = webContent,
                modifier = Modifier
                    .fillMaxSize()
                    .background(BrewTheme.colors.background),
                factory = { context -> createWebView(context) },
            )
        }
    }

    /**
     * Keeps the scrollbar visible at all times and draws it over the outer edge of the content, so
     * the length of the page stays visible while scrolling.
     */
    private fun createWebView(context: Context): WebView {
        return WebView(context).apply {
            isVerticalScrollBarEnabled = true
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            isScrollbarFadingEnabled = false
        }
    }
}
