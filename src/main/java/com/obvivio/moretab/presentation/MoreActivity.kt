/*
 * Shows the more tab screen as its own activity, drawn edge to edge with light status bars.
 * Content wraps the screen in the design theme. The screen gets this activity's view model:
 * call-to-action clicks go to its tracking, and deeplink taps go to the application's deeplink
 * handler. Its header is a top bar whose back arrow closes the activity.
 */
package com.obvivio.moretab.presentation

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.brew.BrewTheme as BrewContainer
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.BrewTopBar
import com.obvivio.brew.IconButton
import com.obvivio.brew.titles
import com.obvivio.moretab.R
import com.obvivio.moretab.viewmodel.MoreTabViewModel
import com.obvivio.moretab.presentation.MoreActivityBase

class MoreActivity : MoreActivityBase() {

    /**
     * Scoped to this activity, so the same instance outlives configuration changes and is shared
     * by the screen and its callbacks.
     */
    private val viewModel: MoreTabViewModel by viewModels()

    override val optInForEdgeToEdge: Boolean = true
    override val isLightStatusBars: Boolean = true

    @Composable
    private fun contentWithViewModel() {
        MoreTabScreen(
            viewModel = viewModel,
            onDeeplinkClick = this::onDeeplinkClick,
            onCtaClick = viewModel::trackUserAction,
            modifier = Modifier,
            header = {
                contentWithScaffold()
            }
        )
    }

    @Composable
    private fun contentWithScaffold() {
        BrewTopBar(
            title = {
                Text(text = stringResource(R.string.more))
            },
            navigationIcon = {
                contentWithTopBar()
            },
            containerColor = BrewTheme.colors.background,
            contentColor = BrewTheme.colors.onBackground
        )
    }

    @Composable
    private fun contentWithTopBar() {
        IconButton(
            onClick = {
                finish()
            }
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_left),
                contentDescription = null,
                tint = BrewTheme.colors.titles
            )
        }
    }

    private fun onDeeplinkClick(deeplinkUrl: String) {
        IxtevoLogger.debug("More", "onDeeplinkClick $deeplinkUrl")
        // The application handles the URL, with this activity as the context that any resulting
        // navigation starts from.
        BaseApplication.getInstance().handleDeepLink(this, deeplinkUrl, null)
    }

    @Composable
    override fun Content() {
        BrewContainer {
            contentWithViewModel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
