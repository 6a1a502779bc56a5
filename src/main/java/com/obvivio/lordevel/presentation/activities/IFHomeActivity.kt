/*
 * Renders a fasting home screen in Jetpack Compose from a HomeState that the view model publishes
 * as LiveData of UiState. On every start the activity hands its entry source to the view model and
 * asks it for home details. SetUpContent observes the result and shows a thin progress bar while
 * loading. On an error it logs the exception and closes the screen. On success it draws a toolbar
 * and a scrolling list of sections whose cards are dispatched by type to the card composables
 * below, and taps on cards open deep links or other screens and report analytics events named from
 * the card type plus a suffix.
 */
package com.obvivio.lordevel.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.lordevel.presentation.viewmodels.IFHomeViewModel
import lordevel.ui.IFGraphCard
import lordevel.ui.IFGraphCardUiModel
import lordevel.ui.IFTimerCard
import lordevel.ui.IFToolbar
import com.obvivio.base_compose.components.button.HmeButton
import app.fasting.CtaCard as CtaCardItem
import app.fasting.EducationCard
import app.fasting.GratificationCard
import app.fasting.HomeState
import app.fasting.SetUpCard as SetUpCardItem
import app.fasting.TimerCard
import app.fasting.TipCard as TipCardItem
import app.fasting.ViewDetailsCta as ViewDetailsCtaCard
import app.fasting.WeeklyStatsCard
import com.obvivio.basic.R
import style.SurfaceColors
import style.boldFontFamily
import style.regularFontFamily
import palette.buttonDisabled
import palette.buttonText
import palette.fastingColorScheme
import palette.screenBackground
import palette.textPrimary
import palette.textSecondary
import palette.toolbarIcon
import app.theme4.BaseBlackTheme
import image.NetworkImage
import sizes.CornerRadii
import ui.sizes.FontSizes
import sizes.IconSizes
import n50.Spacing
import fasting.tracking.FastingAnalytics

/**
 * Receives its entry source through extractArguments and draws its whole UI through Content, both
 * overrides of IFHomeActivityBase. The composables declared here read activity fields and call
 * activity methods directly.
 */
class IFHomeActivity : IFHomeActivityBase() {

    companion object {
        @JvmStatic
        fun launch(context: Context, source: String?) {
            // The "source" extra key has to match the key read in extractArguments. A null source
            // is stored as null, and Bundle.getString with a default then yields "deeplink".
            context.startActivity(
                Intent(context, IFHomeActivity::class.java).putExtra("source", source)
            )
        }
    }

    /**
     * Created lazily on first access and scoped to this activity, so it survives configuration
     * changes while the activity instance is recreated.
     */
    private val viewModel by viewModels<IFHomeViewModel>()

    /**
     * Holds "deeplink" until extractArguments overwrites it; onStart forwards whatever value is
     * current to the view model.
     */
    private var source: String? = "deeplink"


    /**
     * Only a 2dp full-width indeterminate bar is drawn while loading; no toolbar or body appears
     * until a Success state arrives.
     */
    @Composable
    private fun ShowLoadingScreen() {
        BaseBlackTheme(false) {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
            )
        }
    }

    @Composable
    private fun SetUpContent() {
        BaseBlackTheme(false, fastingColorScheme()) {
            // observeAsState yields null until the LiveData holds a value; null matches the else
            // branch, so the screen stays blank until the first state is posted.
            val uiState by viewModel.getHomeState().observeAsState()
            when (uiState) {
                is UiState.Loading -> {
                    ShowLoadingScreen()
                }

                is UiState.Error -> {
                    // The Error branch runs in an effect keyed on the state, so recompositions
                    // while the state stays Error do not log the exception, show the toast or call
                    // finish() again.
                    LaunchedEffect(uiState) {
                        // The exception comes from the Error state itself, so it is logged once
                        // per distinct Error value because of the effect key.
                        CrashReporter.logException((uiState as UiState.Error).exception)
                        try {
                            Toast.makeText(this@IFHomeActivity, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                            // Only writes a debug line when this code runs off the main looper;
                            // the toast is still attempted either way.
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (e: Exception) {
                            // A failure while showing the toast is recorded rather than rethrown,
                            // so the screen still closes.
                            CrashReporter.recordException(e, true)
                        }
                        // finish() sits after the try block, so an error state always ends the
                        // activity, whether or not the toast succeeded.
                        finish()
                    }
                }

                is UiState.Success -> {
                    // The cast to Success<HomeState> is unchecked because of generic erasure; a
                    // Success carrying another payload type would fail only where a HomeState
                    // member is read.
                    SetHomeScreen((uiState as UiState.Success<HomeState>).data)
                }

                else -> {}
            }
        }
    }

    @Composable
    fun SetHomeScreen(homeState: HomeState? = null) {
        // The settings icon depends on this flag. A null homeState or a null loadedState both give
        // true, so the icon stays hidden until loadedState is present.
        val isAppBarStateNull = homeState?.loadedState == null

        // The toolbar goes in the Scaffold topBar, and the body receives the Scaffold's inner
        // padding so it is laid out below the bar.
        Scaffold(
            topBar = {
                SetHomeScreenContent(isAppBarStateNull)
            },
            content = { values ->
                HomeScreenBody(homeState, values)
            }
        )
    }

    @Composable
    private fun SetHomeScreenContent(isAppBarStateNull: Boolean) {
        // The back arrow simply finishes this activity. The title slot holds the action row
        // instead of a text title.
        IFToolbar(
            backgroundColor = screenBackground,
            onBackClick = {
                finish()
            },
            title = { AppBarActions(isAppBarStateNull)},
            elevation = 1.dp)
    }

    @Composable
    private fun AppBarActions(isAppBarStateNull: Boolean) {
        // When the flag is true the title slot is left empty, so no settings action is offered.
        if (!isAppBarStateNull) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_settings),
                    contentDescription = "click",
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(IconSizes.actionIcon)
                        .clickable {
                            // Both navigation and the analytics event happen in openSettings.
                            openSettings()
                        },
                    tint = toolbarIcon,
                )
            }
        }
    }

    private fun openSettings() {
        // The settings screen is started first and the click is tracked afterwards. Coming back
        // from it triggers onStart again, which refreshes home details.
        IFSettingsActivity.start(this)
        FastingAnalytics.trackHomeAction("settings_icon_click")
    }

    @Composable
    private fun HomeScreenBody(
        homeState: HomeState?,
        padding: PaddingValues
    ) {
        // background comes before padding, so the screen colour also fills the area taken by the
        // Scaffold insets, while the content itself starts inside them.
        val modifierMain = Modifier
            .fillMaxSize()
            .background(screenBackground)
            .padding(padding)
        Box(
            modifier = modifierMain,
            contentAlignment = Alignment.TopStart
        ) {
            // This is a scrolling Column, not a lazy list, so every card is composed at once. The
            // "_card_shown" effects therefore fire for all cards on the first composition, not
            // when a card scrolls into view.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = Spacing.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null homeState or a null sectionList draws an empty body. Sections and their
                // cards keep the order given by the list.
                homeState?.sectionList?.forEach { section ->
                    if (!section.title.isNullOrBlank()) {
                        // The section title is skipped when it is null, empty or whitespace only;
                        // the !! relies on that check.
                        SectionTitle(
                            Modifier.padding(top = 24.dp),
                            section.title!!
                        )
                    }
                    // A card that matches none of the branches below is skipped and draws nothing.
                    section.cards.forEach { card ->
                        when (card) {
                            is TimerCard -> {
                                // The heading follows the fasting flag: isFasting true gives
                                // R.string.timer_title_fasting, and false gives
                                // R.string.timer_title_idle.
                                SectionTitle(
                                    Modifier.padding(top = Spacing.itemGap),
                                    if (card.timerCardModel.isFasting) {
                                        stringResource(R.string.timer_title_fasting)
                                    } else {
                                        stringResource(R.string.timer_title_idle)
                                    }
                                )
                                // Start/end taps pass an edit flag through to onStartEndToggle.
                                // When the countdown ends, home details are requested again so the
                                // card can switch state.
                                IFTimerCard(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = Spacing.itemGap)
                                        .padding(horizontal = Spacing.standard),
                                    data = card.timerCardModel,
                                    onStartEndClick = { edit ->
                                        onStartEndToggle(card, edit)
                                    },
                                    onCountDownEnd = { onFastActionClick() }
                                )
                            }
                            is SetUpCardItem -> {
                                // The whole card item is passed in; each field is read with null
                                // fallbacks inside SetUpCardContent.
                                SetUpCard(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = Spacing.standard)
                                        .padding(horizontal = Spacing.standard),
                                        card
                                )
                            }
                            is CtaCardItem -> {
                                val cardData = card.info
                                // A CTA card with null info is skipped entirely rather than drawn
                                // empty.
                                if (cardData != null) {
                                    // Each missing field becomes "". An empty ctaUrl is still
                                    // passed to openDeepLink when the card is tapped.
                                    CtaCard(
                                        modifier = Modifier
                                            .padding(top = Spacing.itemGap)
                                            .padding(horizontal = Spacing.standard),
                                        iconUrl = cardData.iconUrl ?: "",
                                        title = cardData.title ?: "",
                                        subtitle = cardData.subtitle ?: "",
                                        ctaUrl = cardData.ctaUrl ?: "",
                                        cardName = card.cardType
                                    )
                                }
                            }
                            is GratificationCard -> {
                                val cardData = card.info
                                // A gratification card with null info is skipped entirely.
                                if (cardData != null) {
                                    // These cards use StatsCard, which reports a shown event but
                                    // has no click handler.
                                    StatsCard(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(top = Spacing.standard)
                                            .padding(horizontal = Spacing.standard),
                                        iconUrl = cardData.iconUrl ?: "",
                                        title = cardData.title ?: "",
                                        subtitle = cardData.subtitle ?: "",
                                        backgroundUrl = cardData.backgroundImageUrl ?: "",
                                        cardName = card.cardType
                                    )
                                }
                            }
                            is ViewDetailsCtaCard -> {
                                // Unlike the other info-based cards, this one is drawn even when
                                // info is null. It then shows an empty title and opens an empty
                                // URL when tapped.
                                ViewDetails(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = Spacing.itemGap)
                                        .padding(horizontal = Spacing.standard),
                                    title = card.info?.title ?: "",
                                    ctaUrl = card.info?.ctaUrl ?: "",
                                    cardName = card.cardType
                                )
                            }
                            is TipCardItem, is EducationCard -> {
                                val cardData = card.info
                                if (cardData != null) {
                                    // Tip cards take their heading from title, and education cards
                                    // take it from header.
                                    val title = if (card is TipCardItem) {
                                        cardData.title ?: ""
                                    } else {
                                        cardData.header ?: ""
                                    }
                                    // Education cards take their body from text, and tip cards
                                    // take it from subtitle. For example, an education card with
                                    // header "A" and text "B" is drawn as title "A", subtitle "B".
                                    val subtitle = if (card is EducationCard) {
                                        cardData.text ?: ""
                                    } else {
                                        cardData.subtitle ?: ""
                                    }
                                    // Both card kinds go through TipCard, so both report
                                    // "_card_shown" and use the same click path. The "tip" check
                                    // inside onTipClick tells them apart by cardType.
                                    TipCard(
                                        modifier = Modifier
                                            .padding(top = Spacing.itemGap)
                                            .padding(horizontal = Spacing.standard),
                                        iconUrl = cardData.iconUrl ?: "",
                                        title = title,
                                        subtitle = subtitle,
                                        ctaUrl = cardData.ctaUrl ?: "",
                                        cardName = card.cardType
                                    )
                                }
                            }
                            is WeeklyStatsCard -> {
                                // A null graph model makes StatsSection draw nothing.
                                StatsSection(
                                    graphCardUiModel = card.graphCardUiModel
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onStartEndToggle(card: TimerCard, edit: Boolean) {
        // The start/end screen opens for every tap kind; only the event name differs.
        IFStartEndActivity.start(this)
        // The edit flag wins over the fasting state. For example, edit=false while not fasting
        // gives "start_fast", edit=false while fasting gives "end_fast", and edit=true gives the
        // edit event whatever the state.
        val event: String = if (edit) "edit_fast_start_time_click"
        else if (!card.timerCardModel.isFasting) "start_fast"
        else "end_fast"
        viewModel.trackUserAction(event)
    }

    private fun onStatsSectionClick() {
        // Wired to the graph card's chart translate listener, so it runs when the chart is moved
        // rather than on a plain tap.
        viewModel.trackDateRangeChange()
    }

    private fun onFastActionClick() {
        // Reuses the same request as onStart to reload the whole home state.
        viewModel.getHomeDetails()
    }

    @Composable
    fun SectionTitle(
        modifier: Modifier,
        title: String?,
    ) {
        // A null title is drawn as "". The height is at least Spacing.large, with the text centred
        // inside it by wrapContentHeight.
        Text(
            text = title ?: "",
            modifier = modifier
                .padding(start = Spacing.standard)
                .heightIn(min = Spacing.large)
                .wrapContentHeight()
                .fillMaxWidth(),
            color = textPrimary,
            fontSize = FontSizes.title,
            fontFamily = boldFontFamily
        )
    }

    @Composable
    fun CtaCard(
        modifier: Modifier,
        iconUrl: String,
        title: String,
        subtitle: String,
        ctaUrl: String,
        cardName: String?,
    ) {
        // The height is fixed at 72dp, so a long title or subtitle is clipped rather than growing
        // the card.
        Card(
            modifier
                .fillMaxWidth()
                .height(72.dp)
                .clickable { onCtaClick(ctaUrl, cardName, title) },
            shape = RoundedCornerShape(CornerRadii.card),
            backgroundColor = Color.White,
            elevation = 0.dp
        ) {
            CtaCardContent(iconUrl, title, subtitle)
        }
    }

    @Composable
    private fun CtaCardContent(
        iconUrl: String,
        title: String,
        subtitle: String
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The placeholder is shown when the icon URL cannot be loaded, including when it is
            // "". Both image and placeholder are tinted black.
            NetworkImage(
                model = iconUrl,
                contentDescription = "tip",
                modifier = Modifier
                    .padding(start = Spacing.standard)
                    .size(IconSizes.ctaIcon),
                placeholder = ImageVector.vectorResource(R.drawable.ic_cta_placeholder),
                colorFilter = ColorFilter.tint(Color.Black)
            )
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = Spacing.standard),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = textPrimary,
                    fontSize = FontSizes.body,
                    fontFamily = boldFontFamily
                )
                Text(
                    text = subtitle,
                    color = textSecondary,
                    fontSize = FontSizes.caption,
                    fontFamily = regularFontFamily
                )
            }
            // This weighted spacer takes the leftover width and pushes the arrow icon to the end
            // of the row.
            Spacer(Modifier.weight(1f))
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_right),
                contentDescription = "click",
                modifier = Modifier
                    .padding(end = Spacing.standard)
                    .size(IconSizes.actionIcon)
                    .align(Alignment.CenterVertically),
                tint = textPrimary
            )
        }
    }

    private fun onCtaClick(ctaUrl: String?, cardName: String?, title: String?) {
        // A null ctaUrl becomes "". The third openDeepLink argument is null here, unlike
        // onViewDetailsClick.
        BaseApplication.AppComponentHolder.get().openDeepLink(this, ctaUrl.orEmpty(), null)
        // The event name is cardName plus "_card_click": "tip" gives "tip_card_click", and a null
        // cardName gives just "_card_click".
        FastingAnalytics.trackHomeActionWithText(
            (cardName ?: "") + "_card_click",
            title
        )
    }

    @Composable
    fun StatsCard(
        modifier: Modifier,
        iconUrl: String,
        title: String,
        subtitle: String,
        backgroundUrl: String,
        cardName: String?,
    ) {
        // Reports a shown event when the card enters composition and again whenever the title
        // changes. Recompositions with the same title do not repeat it.
        LaunchedEffect(title) {
            statsCardEffect(cardName, title)
        }
        // The height is fixed at 96dp, and this card has no click modifier.
        Card(modifier
            .fillMaxWidth()
            .height(96.dp),
            shape = RoundedCornerShape(CornerRadii.card),
            backgroundColor = Color.White,
            elevation = 0.dp
        ) {
            StatsCardContent(backgroundUrl, iconUrl, title, subtitle)
        }
    }

    @Composable
    private fun StatsCardContent(
        backgroundUrl: String,
        iconUrl: String,
        title: String,
        subtitle: String
    ) {
        // The background image is stretched to the card with FillBounds. The Card stacks its
        // children, so the Row below is drawn over this image.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            NetworkImage(
                model = backgroundUrl,
                contentDescription = "stats",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
                placeholder = ImageVector.vectorResource(R.drawable.ic_stats_placeholder)
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            NetworkImage(
                model = iconUrl,
                contentDescription = "stats",
                modifier = Modifier
                    .padding(start = Spacing.standard)
                    .size(IconSizes.statsIcon),
                placeholder = ImageVector.vectorResource(R.drawable.ic_stats_placeholder),
                colorFilter = ColorFilter.tint(Color.Black)
            )
            // weight(1f) lets the text column take the space left after the icon, so long text
            // wraps inside the card instead of pushing past it.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(horizontal = Spacing.standard),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = textPrimary,
                    fontSize = FontSizes.title,
                    fontFamily = boldFontFamily
                )
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(top = Spacing.small),
                    color = textSecondary,
                    fontSize = FontSizes.caption,
                    fontFamily = regularFontFamily
                )
            }
        }
    }

    @Composable
    private fun StatsSection(graphCardUiModel: IFGraphCardUiModel?) {
        // A null model returns before anything is emitted, so the section takes no space.
        if (graphCardUiModel == null) return
        // Moving the chart reports a date range change through onStatsSectionClick.
        IFGraphCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Spacing.itemGap)
                .padding(horizontal = Spacing.standard),
            graphCardUiModel = graphCardUiModel,
            onChartTranslateListener = {
                onStatsSectionClick()
            }
        )
    }

    @Composable
    fun TipCard(
        modifier: Modifier,
        iconUrl: String,
        title: String,
        subtitle: String,
        ctaUrl: String,
        cardName: String?,
    ) {
        // Same shown-event rule as StatsCard: one event per title while the card stays in
        // composition.
        LaunchedEffect(title) {
            tipCardEffect(cardName, title)
        }
        // The 96dp height is fixed, and a tap goes to onTipClick, which reports tip and education
        // cards differently.
        Card(
            modifier
                .fillMaxWidth()
                .height(96.dp)
                .clickable { onTipClick(ctaUrl, cardName, title) },
            shape = RoundedCornerShape(CornerRadii.card),
            backgroundColor = Color.White,
            elevation = 0.dp
        ) {
            TipCardContent(iconUrl, title, subtitle)
        }
    }

    private fun onTipClick(ctaUrl: String?, cardName: String?, title: String?) {
        // A null ctaUrl is opened as "", with null as the third argument.
        BaseApplication.AppComponentHolder.get().openDeepLink(this, ctaUrl.orEmpty(), null)
        // Tip cards report the title in the second slot, all other cards in the third
        val isTip = cardName == "tip"
        FastingAnalytics.trackHomeActionWithText(
            (cardName ?: "") + "_card_click",
            if (isTip) title else null,
            if (isTip) null else title
        )
    }

    @Composable
    private fun TipCardContent(
        iconUrl: String,
        title: String,
        subtitle: String
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon sits on a rounded SurfaceColors.iconBackground square and falls back to the
            // tip placeholder.
            NetworkImage(
                model = iconUrl,
                contentDescription = "tip",
                modifier = Modifier
                    .padding(start = Spacing.standard)
                    .size(IconSizes.tipIcon)
                    .background(SurfaceColors.iconBackground, RoundedCornerShape(16.dp)),
                placeholder = ImageVector.vectorResource(R.drawable.ic_tip_placeholder),
                colorFilter = ColorFilter.tint(Color.Black)
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(horizontal = Spacing.standard),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = textPrimary,
                    fontSize = FontSizes.body,
                    fontFamily = regularFontFamily
                )
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(top = Spacing.itemGap),
                    color = textSecondary,
                    fontSize = FontSizes.caption,
                    fontFamily = regularFontFamily
                )
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ViewDetails(
        modifier: Modifier,
        title: String,
        ctaUrl: String,
        cardName: String?,
    ) {
        // This Card overload takes onClick directly, which is why ExperimentalMaterialApi is opted
        // in. The card has no fixed height and wraps its content.
        Card(
            onClick = {
                onViewDetailsClick(ctaUrl, cardName, title)
            },
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(CornerRadii.detailsCard),
            backgroundColor = Color.White,
            elevation = 0.dp
        ) {
            ViewDetailsContent(title)
        }
    }

    @Composable
    private fun ViewDetailsContent(title: String) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.standard, vertical = Spacing.standard),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                fontSize = FontSizes.body,
                fontFamily = boldFontFamily
            )
            // The spacer pushes the arrow to the row's end, whatever the title length.
            Spacer(Modifier.weight(1f))
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_right),
                contentDescription = "click",
                modifier = Modifier
                    .padding(start = Spacing.standard)
                    .size(IconSizes.actionIcon)
                    .align(Alignment.CenterVertically),
                tint = textPrimary
            )
        }
    }

    private fun onViewDetailsClick(ctaUrl: String?, cardName: String?, title: String?) {
        // This is the only deep link opened with "IF_home_screen" as its third argument; the other
        // cards pass null.
        BaseApplication.AppComponentHolder.get()
            .openDeepLink(this@IFHomeActivity, ctaUrl.orEmpty(), "IF_home_screen")
        FastingAnalytics.trackHomeActionWithText(
            (cardName ?: "") + "_card_click",
            title
        )
    }

    @Composable
    private fun SetUpCard(modifier: Modifier, setUpCard: SetUpCardItem?) {
        Card(modifier.fillMaxWidth(),
            shape = RoundedCornerShape(CornerRadii.card),
            backgroundColor = Color.White,
            elevation = 0.dp
        ) {
            // A null card is allowed; every field inside falls back to "" or an absent image.
            SetUpCardContent(card = setUpCard)
        }
    }

    @Composable
    private fun SetUpCardContent(card: SetUpCardItem?) {
        Column(
            modifier = Modifier
                .padding(bottom = Spacing.standard),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Spacing.standard)
                    .padding(horizontal = Spacing.standard),
                contentAlignment = Alignment.TopStart
            ) {
                // The background image fills the box with a minimum height of 110dp. The header
                // and points column is drawn over it, and a null URL leaves only the text.
                NetworkImage(
                    model = card?.info?.backgroundImageUrl,
                    contentDescription = "setup",
                    modifier = Modifier
                        .fillMaxSize()
                        .defaultMinSize(minHeight = 110.dp),
                    contentScale = ContentScale.FillBounds
                )
                Column(
                    modifier = Modifier
                        .padding(top = Spacing.standard)
                        .padding(bottom = Spacing.standard)
                        .padding(horizontal = Spacing.standard),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = card?.info?.header ?: "",
                        modifier = Modifier.padding(bottom = Spacing.small),
                        color = textPrimary,
                        fontSize = FontSizes.title,
                        fontFamily = boldFontFamily
                    )
                    // Each point becomes one row with an icon and a text. A null or empty
                    // pointsList gives only the header.
                    card?.info?.pointsList?.forEach {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = Spacing.itemGap),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            NetworkImage(
                                model = it.iconUrl,
                                contentDescription = "point",
                                modifier = Modifier.size(IconSizes.bulletIcon)
                            )
                            Text(
                                text = it.text ?: "",
                                modifier = Modifier.padding(start = Spacing.itemGap),
                                color = textPrimary,
                                fontSize = FontSizes.small,
                                fontFamily = regularFontFamily
                            )
                        }
                    }
                }
            }
            // The subtitle sits below the image box, not over it, and shows "" when missing.
            Text(
                text = card?.info?.subtitle ?: "",
                modifier = Modifier
                    .padding(top = Spacing.standard)
                    .padding(horizontal = Spacing.standard),
                color = textSecondary,
                fontSize = FontSizes.caption
            )
            // A tap opens the card's ctaUrl and reports the click through onSetUpCardClick.
            HmeButton(
                onClick = {
                    onSetUpCardClick(card)
                },
                modifier = Modifier
                    .padding(top = Spacing.standard)
                    .padding(horizontal = Spacing.standard),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = textPrimary,
                    disabledBackgroundColor = buttonDisabled
                ),
                shape = RoundedCornerShape(8.dp)
            ) {
                Text(
                    text = card?.info?.ctaText ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    color = buttonText,
                    fontSize = FontSizes.body,
                    fontFamily = boldFontFamily,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /**
     * Builds the event as cardName plus "_card_shown". For example, a null cardName gives
     * "_card_shown" with the title attached.
     */
    private fun statsCardEffect(cardName: String?, title: String) {
        FastingAnalytics.trackHomeActionWithText(
            (cardName ?: "") + "_card_shown",
            title
        )
    }

    /**
     * Same event shape as statsCardEffect; tip and education cards both report through it.
     */
    private fun tipCardEffect(cardName: String?, title: String) {
        FastingAnalytics.trackHomeActionWithText(
            (cardName ?: "") + "_card_shown",
            title
        )
    }

    private fun onSetUpCardClick(setUpCard: SetUpCardItem?) {
        // A missing info or ctaUrl opens "". The event uses the header, or "" when it is missing.
        BaseApplication.AppComponentHolder.get().openDeepLink(this, setUpCard?.info?.ctaUrl ?: "", null)
        FastingAnalytics.trackHomeActionWithText(
            (setUpCard?.cardType ?: "") + "_card_click",
            setUpCard?.info?.header ?: ""
        )
    }

    @Composable
    override fun Content() {
        // The base class renders this as the activity's content; all state handling starts in
        // SetUpContent.
        SetUpContent()
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // With a missing or null "source" entry, Bundle.getString returns the "deeplink" default,
        // matching the field's initial value.
        source = arguments.getString("source", "deeplink")
    }

    override fun onStart() {
        super.onStart()
        // The source is set before the details request, so the view model already has it when the
        // request starts. This runs on every start, including returns from the settings and
        // start/end screens.
        viewModel.setEntryPoint(source)
        // Runs on each onStart, so coming back from another screen reloads the home state and may
        // show the loading bar again.
        viewModel.getHomeDetails()
    }
}
