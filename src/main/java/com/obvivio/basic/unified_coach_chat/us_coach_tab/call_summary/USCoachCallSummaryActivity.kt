/*
 * Shows one coach call summary as a full-screen Compose screen. Callers launch it through start,
 * which puts the summary id and an optional title into the intent. extractArguments copies them
 * into fields, and loadSummary passes both to the view model. The screen draws whichever of three
 * states the view model reports: a spinner, an error view whose retry reloads with the same id and
 * title, or the summary itself. The summary is a header with a back arrow that closes the
 * activity, then a scrolling list of section cards that start collapsed when they hold more than
 * three points.
 */
package com.obvivio.basic.unified_coach_chat.us_coach_tab.call_summary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.basic.R
import com.obvivio.basic.unified_coach_chat.us_coach_tab.call_summary.USCoachCallSummaryViewModel.CallSummaryUiState
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.text
import app.zenvelor.CallSummarySection
import app.zenvelor.USCoachCallSummaryUIData
import zenvelor.provideCallSummaryViewModelFactory
import app.resources2.DrawableIds
import app.theme3.ExtendedColors
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import zenrovia.ui.ZenroViaErrorView
import zenrovia.ui.USZenroViaLoading as ZenroViaLoading
import com.obvivio.base_compose.image.BaseAsyncImage
import analytics2.CoachAnalytics

class USCoachCallSummaryActivity : BaseComposeActivity() {

    /**
     * The view model comes from provideCallSummaryViewModelFactory and is scoped to this activity,
     * so it is kept across configuration changes.
     */
    private val viewModel by viewModels<USCoachCallSummaryViewModel> { provideCallSummaryViewModelFactory() }

    /**
     * Stays 0 until extractArguments runs, and is also the fallback when the "id" argument cannot
     * be read.
     */
    private var callSummaryId = 0L

    /**
     * Empty when no title was passed, because the extras lookup falls back to an empty string.
     */
    private var title = ""

    companion object {
        private const val EXTRA_TITLE = "extra_title"

        /**
         * The id goes under the literal key "id", not a constant, and extractArguments must read
         * that same key. A null title is stored as a null extra and later becomes an empty string.
         */
        fun start(context: Context, callSummaryId: Long, title: String?) {
            val intent = Intent(context, USCoachCallSummaryActivity::class.java)
            intent.putExtra("id", callSummaryId)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun renderContent() {
        AppScaffold {
            screenContent()
        }
    }

    /**
     * Loading starts only after content is set, and it reads callSummaryId and title. Those fields
     * must be filled by extractArguments before this point, or the request goes out with 0 and an
     * empty title.
     */
    override fun onAfterSetContent() {
        super.onAfterSetContent()
        loadSummary()
    }

    @Composable
    private fun errorContent(message: String, onRetry: () -> Unit) {
        ZenroViaErrorView(
            modifier = Modifier.fillMaxSize(),
            title = getString(R.string.errorTitle),
            message = message,
            onRetry = onRetry
        )
    }

    @Composable
    private fun loadingContent() {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.size(GapSizes.instance.size32))
            ZenroViaLoading()
        }
    }

    @Composable
    private fun screenContent() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ExtendedColors.instance.extraColor06)
                .statusBarsPadding()
                .navigationBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            // Only Success carries data; Loading and Error replace the whole area with the spinner
            // or the error view.
            when (val uiModel = viewModel.uiState.value) {
                is CallSummaryUiState.Loading -> {
                    loadingContent()
                }

                is CallSummaryUiState.Error -> {
                    // Retry reuses the stored id and title, so a failed request is repeated
                    // unchanged.
                    errorContent(uiModel.message) {
                        loadSummary()
                    }
                }

                is CallSummaryUiState.Success -> {
                    // Because the key is Unit, the screen name is reported once each time the
                    // Success branch enters composition, not on every recomposition. If the state
                    // goes back to Loading and then returns to Success, it is reported again.
                    LaunchedEffect(Unit) {
                        CoachAnalytics.trackScreenName("call_summary_screen")
                    }
                    callSummaryContent(uiModel.data)
                }
            }
        }
    }

    private fun loadSummary() {
        viewModel.loadCallSummary(callSummaryId, title)
    }

    @Composable
    private fun callSummaryContent(data: USCoachCallSummaryUIData) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = GapSizes.instance.size16)
                .padding(horizontal = GapSizes.instance.size24),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            header(data.title) {
                // Back in the header just finishes the activity and returns no result to the
                // caller.
                finish()
            }

            Spacer(modifier = Modifier.size(GapSizes.instance.size16))

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(GapSizes.instance.size16)
            ) {
                // Cards are taken by index from data.sections, with no item keys given.
                items(data.sections.size) { index ->
                    summarySectionCard(data.sections[index])
                }

                // A trailing spacer leaves room below the last card so it does not sit flush
                // against the bottom of the list.
                item {
                    Spacer(modifier = Modifier.padding(bottom = GapSizes.instance.size50))
                }
            }
        }
    }

    @Composable
    private fun header(
        title: String,
        onBack: () -> Unit
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(GapSizes.instance.size6),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Modifier order matters here: size before clickable makes the whole 40-size box
            // tappable, and the padding after it only insets the drawn icon by 6.
            AppIcon(
                painter = painterResource(id = DrawableIds.backIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(LayoutSizes.instance.size40)
                    .clickable {
                        onBack()
                    }
                    .padding(GapSizes.instance.size6),
                tint = BrewColorPalette.instance.iconTint
            )
            text(
                text = title,
                color = AppTheme.colors.textPrimary,
                fontWeight = AppTheme.fontWeight.heading,
                style = AppTheme.typography.heading
            )
        }
    }

    @Composable
    private fun summarySectionCard(section: CallSummarySection) {
        // Expansion state survives configuration changes and resets when the section title
        // changes, since the title is the key.
        var isExpanded by rememberSaveable(section.title) { mutableStateOf(false) }
        val points = section.points
        // Collapsed cards show only the first three points
        val displayPoints = if (!isExpanded) points.take(3) else points
        // A section with five points starts by showing three plus the show-more link. One with
        // exactly three shows all three and no link, because the count must be above three.
        val showMore = section.points.size > 3 && !isExpanded

        AppSurface(
            modifier = Modifier.fillMaxWidth(),
            shape = AppTheme.shapes.card,
            color = AppTheme.colors.surface
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(GapSizes.instance.size16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(GapSizes.instance.size8),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With a blank URL no icon is drawn, and the title starts the row.
                    if (section.iconUrl.isNotBlank()) {
                        BaseAsyncImage(
                            url = section.iconUrl,
                            contentDescription = null,
                            modifier = Modifier.size(LayoutSizes.instance.size20),
                            scale = ContentScale.Fit
                        )
                    }
                    text(
                        text = section.title,
                        color = BrewColorPalette.instance.accent,
                        fontWeight = AppTheme.fontWeight.subheading,
                        style = AppTheme.typography.subheading
                    )
                }

                Spacer(modifier = Modifier.size(GapSizes.instance.size16))

                Column(
                    verticalArrangement = Arrangement.spacedBy(GapSizes.instance.size4),
                    horizontalAlignment = Alignment.Start
                ) {
                    displayPoints.forEach { point ->
                        text(
                            text = "\u2022 $point",
                            color = AppTheme.colors.textPrimary,
                            fontWeight = AppTheme.fontWeight.body,
                            style = AppTheme.typography.body
                        )
                    }
                }

                if (showMore) {
                    Spacer(modifier = Modifier.size(GapSizes.instance.size6))
                    // Tapping sets isExpanded to true and nothing sets it back, so an expanded
                    // card stays open and the link disappears.
                    text(
                        text = stringResource(R.string.showMore),
                        color = BrewColorPalette.instance.accent,
                        fontWeight = AppTheme.fontWeight.body,
                        style = AppTheme.typography.body,
                        modifier = Modifier.clickable {
                            isExpanded = true
                        }
                    )
                }
            }
        }
    }

    /**
     * Only delegates to the base class.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // The id is read with DeepLinkUtils under the same "id" key that start writes, defaulting
        // to 0L.
        callSummaryId = DeepLinkUtils.getLongFromDeeplink(arguments, "id", 0L)
        // A missing or null title extra becomes an empty string, so title is never null.
        title = arguments.getString(EXTRA_TITLE) ?: ""
    }
}
