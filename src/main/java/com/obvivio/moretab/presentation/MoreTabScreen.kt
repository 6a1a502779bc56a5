/*
 * Renders the More tab. It is a full-screen column with pull-to-refresh. While the view model's
 * state is Loading it shows a centered loader. On Success it shows a lazy list of cards, chosen by
 * each UI model's type, and ends the list with a version-and-year footer. Both click callbacks
 * pass unchanged from MoreTabScreen down to every card, so this screen does no navigation itself.
 * The view model supplies the refresh flag, the refresh action and the tab state.
 */
package com.obvivio.moretab.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppDivider
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ProgressLoader as show
import androidx.compose.material.pullrefresh.pullRefresh
import com.obvivio.moretab.presentation.components.MoreTabBanner
import com.obvivio.moretab.viewmodel.MoreTabViewModel
import components.MoreTabCard
import app.moretab.components.MoreTabMenuItem
import com.obvivio.moretab.presentation.components.IxtevoAppVersion
import androidx.compose.ui.platform.LocalContext
import java.util.Calendar
import app.moretab.components.MoreTabProfile
import moretab.MoreTabBannerUiModel
import moretab.MoreTabMenuUiModel
import moretab.MoreTabProfileUiModel
import moretab.MoreTabPromoUiModel
import moretab.MoreTabUiModel
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import ui.sizes.GapSizes
import ui.sizes.ImageSizes

@Composable
fun MoreTabScreen(
    viewModel: MoreTabViewModel,
    onDeeplinkClick: (String) -> Unit,
    onCtaClick: (String, String) -> Unit,
    modifier: Modifier = Modifier,
    header: @Composable (() -> Unit) = {}
) {
    val isRefreshing = viewModel.isRefreshing()
    // Releasing the pull past the threshold calls viewModel.refresh. While isRefreshing is true,
    // the indicator rests 100dp below the top.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, viewModel::refresh, refreshingOffset = 100.dp)
    // The background and pullRefresh come before the status and navigation bar padding. The colour
    // therefore fills behind the system bars, and the pull gesture is detected over the whole
    // screen.
    val pullRefreshModifier = modifier.fillMaxSize().background(BrewTheme.colors.background).pullRefresh(pullRefreshState).statusBarsPadding().navigationBarsPadding()
    Column(pullRefreshModifier) {
        header()
        Box(Modifier.fillMaxSize()) {
            // Only Loading and Success draw anything here; the refresh indicator below is drawn in
            // every state.
            when (val state = viewModel.getMoreTabState().value) {
                is MoreTabState.Loading -> {
                    show(modifier = Modifier.align(
                        Alignment.Center
                    ))
                }
                is MoreTabState.Success -> {
                    val successModifier = Modifier.fillMaxSize()
                    SuccessScreen(data = state.data, onDeeplinkClick = onDeeplinkClick, onCtaClick = onCtaClick, modifier = successModifier)
                }
            }
            // Declared after the content inside the same Box, so the indicator draws on top of the
            // loader or the list.
            PullRefreshIndicator(isRefreshing, pullRefreshState, modifier = Modifier.align(Alignment.TopCenter), contentColor = BrewTheme.colors.primary)
        }
    }
}

@Composable
private fun SuccessScreen(
    data: ImmutableList<MoreTabUiModel>,
    onDeeplinkClick: (String) -> Unit,
    onCtaClick: (String, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 72 bottom padding, taken from an image size, leaves room after the last item, and every
    // item is separated by 16.
    LazyColumn(modifier, contentPadding = PaddingValues(start = GapSizes.size16, top = GapSizes.size16, end = GapSizes.size16, bottom = ImageSizes.size72), verticalArrangement = Arrangement.spacedBy(GapSizes.size16), horizontalAlignment = Alignment.CenterHorizontally) {
        // Each model is drawn by the card matching its runtime type, and a model of any other type
        // draws nothing.
        items(data) { item ->
            when (item) {
                is MoreTabProfileUiModel -> {
                    // This 8 adds to the list's 16 spacing, so the gap after the profile card is
                    // 24.
                    val profileCardModifier = Modifier.padding(bottom = GapSizes.size8)
                    MoreTabProfile(item, onDeeplinkClick, onCtaClick, profileCardModifier)
                }
                is MoreTabMenuUiModel -> {
                    MoreTabMenuCard(item, onDeeplinkClick, onCtaClick)
                }
                is MoreTabPromoUiModel -> {
                    MoreTabCard(item, onDeeplinkClick, onCtaClick)
                }
                is MoreTabBannerUiModel -> {
                    MoreTabBanner(item, onDeeplinkClick, onCtaClick = onCtaClick)
                }
            }
        }
        // The footer is one extra item after the data, so it stays last and still shows when data
        // is empty.
        item { renderFooterYear() }
    }
}

@Composable
private fun MoreTabMenuCard(
    menu: MoreTabMenuUiModel,
    onDeeplinkClick: (String) -> Unit,
    onCtaClick: (String, String) -> Unit,
    modifier: Modifier = Modifier
) {
    AppSurface(modifier, shape = BrewTheme.shapes.card) {
        val columnModifier = Modifier
        val verticalArrangement = Arrangement.Top
        val horizontalAlignment = Alignment.Start
        Column(columnModifier, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment) {
            // A null items list counts as 0 and draws an empty card.
            val itemCount = menu.items?.size ?: 0
            menu.items?.forEachIndexed { index, moreTabMenuItemUiModel ->
                MoreTabMenuItem(data = moreTabMenuItemUiModel, onFeatureItemClick = onDeeplinkClick, onCtaClick = onCtaClick)
                // No divider after the last menu item
                if (index != itemCount - 1) {
                    AppDivider(Modifier.padding(horizontal = GapSizes.size16))
                }
            }
        }
    }
}

/**
 * The list footer: the installed app version and the current year.
 */
@Composable
private fun renderFooterYear() {
    val context = LocalContext.current
    // Keyed on context, so the package lookup runs once per context rather than on every
    // recomposition.
    val versionName = remember(context) {
        try {
            // A null versionName, or a package that is not found, gives an empty string.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
            ""
        }
    }
    // The year is read again on each recomposition, unlike the remembered version.
    IxtevoAppVersion(appVersion = versionName, year = Calendar.getInstance().get(Calendar.YEAR).toString())
}
