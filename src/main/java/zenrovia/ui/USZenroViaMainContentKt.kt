/*
 * Builds one scrollable screen from a single USZenroViaUIData value. From top to bottom it shows a
 * header with a back button, a coach card with chat and appointment actions and an optional
 * message preview, and an appointments section. The appointments section is either an empty-state
 * card or a swipeable pager with a page indicator. An optional last-call summary and an insurance
 * section follow. Every tap is passed upward through the lambdas given to zenroViaMainContent, and
 * the only remembered state is the pager position. Remote images load through Glide's GlideImage,
 * with bundled drawables used when the URL is missing. Shared helpers such as actionButton and
 * sectionHeader keep buttons and headers styled the same across sections.
 */
package zenrovia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import assets.R as AssetsR
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.obvivio.base.R as BaseR
import com.obvivio.basic.R
import com.obvivio.basic.unified_coach_chat.us_coach_tab.CoachButtonType
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.AppColors as BrewColorPalette
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import com.obvivio.common_compose.components.TabIndicator as TabIndicatorView
import zenrovia.ui.NoAppointmentsCard as EmptyAppointmentCard

/**
 * Draws the coach summary card: avatar, name, subtitle, away message and chevron, then a row with
 * up to two action buttons, then an optional message-preview bubble. The whole padded column
 * reports coach.expertInfoDeeplink to onCardClick. The action buttons and the preview bubble have
 * their own clickable modifiers, and Compose gives a tap to the innermost clickable. So tapping
 * those controls fires their own callbacks instead of the card click. Only onSummaryIdSelected has
 * no default, because the preview bubble always needs somewhere to send a message id.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun coachCard(
    modifier: Modifier = Modifier,
    coach: USZenroViaUIData.CoachCard,
    onActionClick: (CoachButtonType) -> Unit = {},
    onCardClick: (String) -> Unit = {},
    onSummaryIdSelected: (String) -> Unit,
) {
    AppSurface(
        modifier = modifier.fillMaxWidth(),
        shape = AppTheme.shapes.card,
        color = BrewColorPalette.surface,
    ) {
        // The card click covers everything inside the padding, including the action row.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable { onCardClick(coach.expertInfoDeeplink) }
                    .padding(GapSizes.contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Both avatar branches share one modifier, so the placeholder and the remote photo
                // fill the same clipped 48-size box. The row therefore lays out the same way
                // whether or not a photo URL is present.
                val avatarModifier =
                    Modifier
                        .size(LayoutSizes.size48)
                        .clip(AppTheme.shapes.button)
                // Only a null photoUrl selects the bundled placeholder. An empty string is not
                // null, so it still goes to GlideImage as the model.
                if (coach.photoUrl == null) {
                    AppIcon(
                        painter = painterResource(BaseR.drawable.ic_coach_placeholder),
                        contentDescription = null,
                        modifier = avatarModifier,
                        tint = Color.Unspecified,
                    )
                } else {
                    // ContentScale.Crop fills the square avatar completely and trims any overflow
                    // instead of leaving empty bands for non-square photos.
                    GlideImage(
                        model = coach.photoUrl,
                        contentDescription = null,
                        modifier = avatarModifier,
                        contentScale = ContentScale.Crop,
                    )
                }
                // weight(1f) gives the text column all the width left after the avatar and the
                // chevron are measured. This keeps the chevron pinned to the end edge, and long
                // names wrap inside the column.
                Column(
                    modifier =
                        Modifier
                            .padding(horizontal = GapSizes.horizontalSpacing)
                            .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // An id of 0 is treated as a coach not yet assigned: the pending title is
                    // shown in the highlight colour instead of any name. For any other id, an
                    // empty fullName falls back to the default-name string. For example, id 0 with
                    // fullName "Ana" shows the pending title; id 5 with fullName "" shows the
                    // default name; id 5 with "Ana" shows "Ana" in the default text colour.
                    AppText(
                        text =
                            if ((coach.id == 0)) {
                                stringResource(R.string.coach_pending_title)
                            } else {
                                coach.fullName.ifEmpty { stringResource(R.string.coach_default_name) }
                            },
                        modifier = Modifier,
                        color =
                            if ((coach.id == 0)) {
                                BrewColorPalette.highlight
                            } else {
                                BrewColorPalette.textDefault
                            },
                        fontWeight = AppTheme.fontWeight.medium,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.emphasis,
                    )
                    Spacer(modifier = modifier.size(GapSizes.smallSpacing))
                    AppText(
                        text = coach.subText,
                        modifier = Modifier,
                        color = AppTheme.colors.textPrimary,
                        fontWeight = AppTheme.fontWeight.medium,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.subtitle,
                    )
                    // A null awayMsg becomes an empty string, so the text element is still
                    // composed and kept in the layout instead of being left out.
                    AppText(
                        text = coach.awayMsg.orEmpty(),
                        modifier = Modifier,
                        color = AppTheme.colors.textSecondary,
                        fontWeight = AppTheme.fontWeight.regular,
                        style = AppTheme.typography.bodySmall,
                    )
                }
                // The chevron has no click handler of its own; taps on it fall through to the
                // card-wide onCardClick.
                AppIcon(
                    painter = painterResource(BaseR.drawable.ic_chevron_right),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = AppTheme.colors.textPrimary,
                )
            }

            // Spacer uses padding here rather than size. Padding on every side gives it a height
            // of twice GapSizes.itemSpacing.
            Spacer(modifier = Modifier.padding(GapSizes.itemSpacing))
            // The preview is read once and used twice: its unread count decides the badge on the
            // chat button, and its presence decides whether the bubble is drawn below.
            val messagePreview = coach.messageDetails
            // The chat button gets a badge only when a preview exists and its unread count is
            // above zero. A null preview, a null count or a count of 0 all fall back to the plain
            // actionButton. For example, a count of 3 shows a badge reading "3", and a count of 0
            // shows no badge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(GapSizes.horizontalSpacing),
            ) {
                // The primary action gets a badge only when the preview exists and carries a
                // positive unread count; otherwise it falls back to the plain button.
                coach.chatAction?.let { action ->
                    messagePreview?.unreadMsgCount?.takeIf { it > 0 }?.let { unreadCount ->
                        actionButtonWithIndicator(
                            modifier = Modifier,
                            painter = painterResource(action.icon),
                            text = action.text,
                            indicatorCount = unreadCount,
                            onClick = { onActionClick(action.id) },
                        )
                    } ?: actionButton(
                        modifier = Modifier,
                        painter = painterResource(action.icon),
                        text = action.text,
                        onClick = { onActionClick(action.id) },
                    )
                }
                // Unlike the chat button, the appointment button takes weight(1f), so it stretches
                // over whatever width the chat button leaves. When chatAction is null, it spans
                // the full row. Both buttons send their own action.id, so the CoachButtonType
                // reported comes from the data, not from which slot was tapped.
                coach
                    .appointmentAction
                    ?.let { action ->
                        actionButton(
                            modifier = Modifier.weight(1f),
                            painter = painterResource(action.icon),
                            text = action.text,
                            onClick = { onActionClick(action.id) },
                        )
                    }
            }
            // The bubble and its leading spacer appear only when messageDetails is non-null.
            // Tapping the bubble body reports CoachButtonType.CHAT, the same path as pressing a
            // chat action. Tapping the small icon inside the bubble sends the message id to
            // onSummaryIdSelected instead.
            messagePreview?.let {
                Spacer(modifier = Modifier.size(GapSizes.contentPadding))
                messagePreviewView(
                    messagePreview = it,
                    onSummaryIdSelected = onSummaryIdSelected,
                    onPreviewClick = { onActionClick(CoachButtonType.CHAT) },
                )
            }
        }
    }
}

/**
 * Surface wrapper for the stacked insurance layout, used when several cards share one row. The
 * caller supplies the width through the modifier, normally a weight.
 */
@Composable
private fun insuranceCard(
    modifier: Modifier,
    insurance: USZenroViaUIData.InsuranceCard,
) {
    AppSurface(
        modifier = modifier,
        shape = AppTheme.shapes.card,
        color = BrewColorPalette.surface,
    ) {
        insuranceCardContent(insurance)
    }
}

/**
 * Stacks icon, title and details vertically so the card stays readable when narrow. The card has
 * no click handling.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun insuranceCardContent(insurance: USZenroViaUIData.InsuranceCard) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(GapSizes.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null iconUrl selects the bundled placeholder; any non-null string, even an empty one,
        // is handed to GlideImage.
        if (insurance.iconUrl == null) {
            AppIcon(
                painter = painterResource(AssetsR.drawable.ic_insurance_placeholder),
                contentDescription = null,
                modifier = Modifier.size(LayoutSizes.size40),
                tint = Color.Unspecified,
            )
        } else {
            GlideImage(
                model = insurance.iconUrl,
                contentDescription = null,
                modifier = Modifier.size(LayoutSizes.size40),
            )
        }
        Spacer(modifier = Modifier.size(GapSizes.contentPadding))
        AppText(
            text = insurance.title,
            modifier = Modifier,
            color = AppTheme.colors.textSecondary,
            fontWeight = AppTheme.fontWeight.regular,
            style = AppTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.size(GapSizes.smallSpacing))
        AppText(
            text = insurance.details,
            modifier = Modifier,
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeight.medium,
            style = AppTheme.typography.subtitle,
        )
    }
}

/**
 * Surface wrapper for the single-row insurance layout, used when there is exactly one insurance
 * card to show.
 */
@Composable
private fun insuranceCardFullWidth(
    modifier: Modifier,
    insurance: USZenroViaUIData.InsuranceCard,
) {
    AppSurface(
        modifier = modifier,
        shape = AppTheme.shapes.card,
        color = BrewColorPalette.surface,
    ) {
        insuranceCardFullWidthContent(insurance)
    }
}

/**
 * Lays the icon, title and details out on one line. This suits a card that gets the full screen
 * width.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun insuranceCardFullWidthContent(insurance: USZenroViaUIData.InsuranceCard) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(GapSizes.contentPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Same null-only placeholder rule as the stacked variant, at the same 40 size, so both
        // layouts show identical icons.
        if (insurance.iconUrl == null) {
            AppIcon(
                painter = painterResource(AssetsR.drawable.ic_insurance_placeholder),
                contentDescription = null,
                modifier = Modifier.size(LayoutSizes.size40),
                tint = Color.Unspecified,
            )
        } else {
            GlideImage(
                model = insurance.iconUrl,
                contentDescription = null,
                modifier = Modifier.size(LayoutSizes.size40),
            )
        }
        Spacer(modifier = Modifier.size(GapSizes.contentPadding))
        // With weight(1f), the title is measured after the unweighted details text. The details
        // therefore keep their natural width at the end edge, and a long title wraps instead of
        // pushing them off screen.
        AppText(
            text = insurance.title,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textSecondary,
            fontWeight = AppTheme.fontWeight.regular,
            style = AppTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.size(GapSizes.smallSpacing))
        AppText(
            text = insurance.details,
            modifier = Modifier,
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeight.medium,
            style = AppTheme.typography.subtitle,
        )
    }
}

/**
 * Surface wrapper for the last-call summary. The default callback does nothing, so a preview can
 * render the card without wiring a handler.
 */
@Composable
private fun lastCallSummaryCard(
    modifier: Modifier = Modifier,
    summary: USZenroViaUIData.LastCallSummary,
    onSummaryIdSelected: (Long, String) -> Unit = { _, _ -> },
) {
    AppSurface(
        modifier = modifier,
        shape = AppTheme.shapes.card,
        color = BrewColorPalette.surface,
    ) {
        lastCallSummaryCardContent(summary, onSummaryIdSelected)
    }
}

/**
 * The entire padded row is one tap target. It reports the summary's id together with its details
 * text, not its title, to onSummaryIdSelected.
 */
@Composable
private fun lastCallSummaryCardContent(
    summary: USZenroViaUIData.LastCallSummary,
    onSummaryIdSelected: (Long, String) -> Unit,
) {
    // clickable comes before padding, so the padding area is part of the touch target and the
    // ripple covers it too.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable { onSummaryIdSelected(summary.id, summary.details) }
                .padding(GapSizes.contentPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(GapSizes.contentPadding),
    ) {
        // weight(1f) lets the title and details take the remaining width and keeps the arrow icon
        // at the end edge.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            AppText(
                text = summary.title,
                color = BrewColorPalette.brand,
                fontWeight = AppTheme.fontWeight.medium,
                style = AppTheme.typography.subtitle,
            )
            Spacer(modifier = Modifier.size(GapSizes.textSpacing))
            AppText(
                text = summary.details,
                color = AppTheme.colors.textSecondary,
                fontWeight = AppTheme.fontWeight.medium,
                style = AppTheme.typography.body,
            )
        }
        AppIcon(
            painter = painterResource(AssetsR.drawable.ic_arrow_right),
            contentDescription = null,
            tint = AppTheme.colors.textPrimary,
        )
    }
}

/**
 * Draws a speech bubble: a small tail icon inset 32dp from the start, sitting above a rounded box
 * filled with the same bubble colour, so the two read as one shape. The box holds a title line
 * with an action icon and up to three lines of message text. The bubble has two tap targets: the
 * box calls onPreviewClick, and the inner icon calls onSummaryIdSelected with msgId.
 */
@Composable
private fun messagePreviewView(
    messagePreview: USZenroViaUIData.MessagePreview,
    onSummaryIdSelected: (String) -> Unit,
    onPreviewClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppIcon(
            painter = painterResource(AssetsR.drawable.ic_bubble_tail),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(start = 32.dp)
                    .size(12.dp),
            tint = BrewColorPalette.bubble,
        )
        // Order matters here. clip runs before background and clickable, so the fill and the
        // ripple both stay inside the rounded corners. clickable runs before padding, so taps on
        // the padding also count.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(AppTheme.shapes.card)
                .background(color = BrewColorPalette.bubble, shape = AppTheme.shapes.card)
                .clickable { onPreviewClick() }
                .padding(GapSizes.contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier =
                    Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // weight(1f) gives the details text the width left after the icon is measured, so
                // the icon stays at the end even for long text.
                AppText(
                    text = messagePreview.details,
                    modifier = Modifier.weight(1f),
                    color = BrewColorPalette.bubbleTitle,
                    fontWeight = AppTheme.fontWeight.medium,
                    style = AppTheme.typography.body,
                )
                // The icon is clipped to a circle before clickable, so its ripple is round. The
                // 2dp padding sits inside the 24dp size, shrinking the glyph while keeping the
                // whole 24dp circle tappable. Being the innermost clickable, it takes the tap, and
                // the bubble's onPreviewClick does not fire.
                AppIcon(
                    painter = painterResource(AssetsR.drawable.ic_preview_action),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .size(24.dp)
                            .clip(CircleShape)
                            .clickable { onSummaryIdSelected(messagePreview.msgId) }
                            .padding(2.dp),
                    tint = BrewColorPalette.iconAccent,
                )
            }
            Spacer(modifier = Modifier.size(GapSizes.itemSpacing))
            // The message is capped at three lines and ends with an ellipsis, so a long message
            // cannot grow the coach card without bound.
            AppText(
                text = messagePreview.msg,
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textPrimary,
                fontWeight = AppTheme.fontWeight.regular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = AppTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Section title row. The whole row and the optional trailing icon both call onTitleClick, so the
 * icon is a visual hint for the same action rather than a separate one. The back button is added
 * only when showBackButton is true, and it has its own callback.
 */
@Composable
private fun sectionHeader(
    title: String,
    showBackButton: Boolean = false,
    filled: Boolean = true,
    trailingIcon: Painter? = null,
    onTitleClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable { onTitleClick() },
        horizontalArrangement = Arrangement.spacedBy(GapSizes.smallSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back icon is its own inner clickable, so tapping it calls onBackClick and not
        // onTitleClick. The extra spacer adds to the row's spacedBy gaps, making the space between
        // back icon and title smallSpacing + itemSpacing + smallSpacing.
        if (showBackButton) {
            backIcon(onBackClick)
            Spacer(modifier = Modifier.size(GapSizes.itemSpacing))
        }

        AppText(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeight.medium,
            style = AppTheme.typography.title,
        )

        // No icon is drawn when trailingIcon is null. filled adds a surface-coloured rounded
        // background behind the icon. Both branches clip to the button shape before clickable, so
        // the ripple matches the shape, and both pad after clickable, so the padding is tappable.
        trailingIcon?.let {
            AppIcon(
                painter = it,
                contentDescription = null,
                modifier =
                    if (filled) {
                        Modifier
                            .clip(AppTheme.shapes.button)
                            .background(
                                color = BrewColorPalette.surface,
                                shape = AppTheme.shapes.button,
                            ).clickable { onTitleClick() }
                            .padding(GapSizes.smallSpacing)
                    } else {
                        Modifier
                            .clip(AppTheme.shapes.button)
                            .clickable { onTitleClick() }
                            .padding(GapSizes.smallSpacing)
                    },
                tint = AppTheme.colors.textPrimary,
            )
        }
    }
}

/**
 * Round back button. The padding is applied inside the fixed size, so the glyph shrinks while the
 * tap area stays at backIconSize.
 */
@Composable
private fun backIcon(onClick: () -> Unit) {
    AppIcon(
        painter = painterResource(AssetsR.drawable.ic_back),
        contentDescription = null,
        modifier =
            Modifier
                .size(LayoutSizes.backIconSize)
                .clip(CircleShape)
                .clickable { onClick() }
                .padding(GapSizes.smallSpacing),
        tint = BrewColorPalette.icon,
    )
}

/**
 * Public entry point. It lays out the screen as a LazyColumn with a fixed sequence of items and
 * routes each section's taps to the matching callback. Every section is a single lazy item, with
 * separate spacer items between them. Sections that have no data emit nothing inside their item
 * rather than removing it, so the item sequence is the same for every uiData.
 */
@Composable
fun zenroViaMainContent(
    modifier: Modifier = Modifier,
    uiData: USZenroViaUIData,
    onButtonClick: (CoachButtonType) -> Unit = {},
    onHeaderClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onAppointmentActionClick: (Long) -> Unit = {},
    onAppointmentSecondaryClick: (String) -> Unit = {},
    onLastCallSummaryClick: (Long, String) -> Unit = { _, _ -> },
    onMessagePreviewSummaryIdSelected: (String) -> Unit = {},
    onAppointmentsHeaderClick: () -> Unit = {},
    onCoachCardClick: (String) -> Unit = {},
) {
    LazyColumn(
        modifier = modifier,
    ) {
        // The top header always shows the back button. Both its title row and its trailing icon go
        // to onHeaderClick.
        item {
            sectionHeader(
                title = uiData.title,
                showBackButton = true,
                trailingIcon = painterResource(R.drawable.ic_coach_tab_header),
                onTitleClick = onHeaderClick,
                onBackClick = onBackClick,
            )
        }
        item { Spacer(modifier = Modifier.size(GapSizes.contentPadding)) }
        item {
            // onButtonClick receives every CoachButtonType the coach card emits: both action
            // buttons and the preview bubble, which reports CHAT.
            coachCard(
                modifier = Modifier.fillMaxWidth(),
                coach = uiData.coachCard,
                onActionClick = onButtonClick,
                onCardClick = onCoachCardClick,
                onSummaryIdSelected = onMessagePreviewSummaryIdSelected,
            )
        }
        item { Spacer(modifier = Modifier.size(GapSizes.contentPadding)) }
        item {
            // Unfilled header: the arrow is drawn without a background, and the row and arrow both
            // call onAppointmentsHeaderClick.
            sectionHeader(
                title = stringResource(R.string.appointments_title),
                filled = false,
                trailingIcon = painterResource(AssetsR.drawable.ic_arrow_right),
                onTitleClick = onAppointmentsHeaderClick,
            )
        }
        item { Spacer(modifier = Modifier.size(GapSizes.contentPadding)) }
        item {
            // With no upcoming appointments, the empty-state card is shown with
            // uiData.noAppointment. Its trailing lambda reports CoachButtonType.APPOINTMENT
            // through the same onButtonClick the coach card uses.
            if (uiData.upcomingAppointments.isEmpty()) {
                EmptyAppointmentCard(
                    Modifier.fillMaxWidth(),
                    uiData.noAppointment,
                ) { onButtonClick(CoachButtonType.APPOINTMENT) }
            } else {
                // The page count is given as a lambda, which the pager reads again as the list
                // changes. The remembered state therefore keeps the current page across
                // recompositions while still tracking the list size.
                val pagerState = rememberPagerState { uiData.upcomingAppointments.size }
                Column {
                    // Each page renders the appointment at that index. Its primary button reports
                    // the appointment id, and its secondary button reports the deeplink string.
                    HorizontalPager(
                        state = pagerState,
                        pageSpacing = GapSizes.itemSpacing,
                    ) { page ->
                        appointmentCard(
                            modifier = Modifier.fillMaxWidth(),
                            data = uiData.upcomingAppointments[page],
                            appointmentActionButtonClick = onAppointmentActionClick,
                            onSecondaryActionClick = onAppointmentSecondaryClick,
                        )
                    }
                    // The dot indicator appears only when there are at least two pages. For
                    // example, with 3 appointments on the second page, currentPage is 1 of
                    // pageCount 3. The active dot uses the brand colour, and inactive dots use the
                    // inactive colour at 40% alpha.
                    if (uiData.upcomingAppointments.size > 1) {
                        Spacer(modifier = Modifier.size(GapSizes.horizontalSpacing))
                        TabIndicatorView(
                            pagerState.currentPage,
                            pagerState.pageCount,
                            Modifier.align(Alignment.CenterHorizontally),
                            BrewColorPalette.brand,
                            BrewColorPalette.indicatorInactive.copy(alpha = 0.4f),
                            8.dp,
                            8.dp,
                            16.dp,
                        )
                    }
                }
            }
        }
        // Spacer placed before the optional summary, so the gap after the appointments section is
        // always present.
        item { Spacer(modifier = Modifier.size(GapSizes.contentPadding)) }
        item {
            // When lastCallSummary is null, this item emits nothing. The larger sectionSpacing gap
            // is added only together with the card, so a missing summary leaves no extra blank
            // space.
            uiData.lastCallSummary?.let { summary ->
                lastCallSummaryCard(
                    modifier = Modifier.fillMaxWidth(),
                    summary = summary,
                    onSummaryIdSelected = onLastCallSummaryClick,
                )
                Spacer(modifier = Modifier.size(GapSizes.sectionSpacing))
            }
        }
        // The insurance section, including its header, is drawn only for a non-null, non-empty
        // list.
        item {
            val insurances = uiData.insuranceCards
            if (insurances != null && insurances.isNotEmpty()) {
                sectionHeader(title = stringResource(R.string.insurance_title))
                Spacer(modifier = Modifier.size(GapSizes.contentPadding))
                // Exactly one card uses the full-width single-row layout with a minimum height of
                // 64dp. Two or more cards share one row equally through weight(1f) and use the
                // stacked layout. For example, three cards each get a third of the width left
                // after two contentPadding gaps. The row never wraps, so each additional card
                // makes every card narrower.
                if (insurances.size == 1) {
                    insuranceCardFullWidth(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = 64.dp),
                        insurances[0],
                    )
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(GapSizes.contentPadding),
                    ) {
                        for (insurance in insurances) {
                            insuranceCard(Modifier.weight(1f), insurance)
                        }
                    }
                }
            }
        }
        // Trailing spacer so the last section does not sit flush against the list's bottom edge.
        item { Spacer(modifier = Modifier.size(GapSizes.contentPadding)) }
    }
}

/**
 * Outlined button with a minimum height of 36dp. clip runs before clickable, so the ripple follows
 * the button shape, and the border is drawn on the same shape. Horizontal padding comes last, so
 * it lies inside both the border and the touch area. color tints both the icon and the label. It
 * defaults to the primary text colour, and the appointment card passes the accent colour.
 */
@Composable
private fun actionButton(
    modifier: Modifier = Modifier,
    painter: Painter,
    text: String,
    onClick: () -> Unit,
    color: Color = AppTheme.colors.textPrimary,
) {
    Row(
        modifier =
            modifier
                .heightIn(min = 36.dp)
                .clip(AppTheme.shapes.button)
                .clickable { onClick() }
                .border(
                    width = 1.dp,
                    color = AppTheme.colors.border,
                    shape = AppTheme.shapes.button,
                )
                .padding(horizontal = GapSizes.contentPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        AppIcon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(LayoutSizes.size20).clip(AppTheme.shapes.card),
            tint = color,
        )
        Spacer(modifier = Modifier.size(GapSizes.smallSpacing))
        AppText(
            text = text,
            modifier = Modifier,
            color = color,
            fontWeight = AppTheme.fontWeight.medium,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.bodySmall,
        )
    }
}

/**
 * Same outlined button as actionButton, wrapped in a Box with a count badge overlaid at its
 * top-end corner. The caller's modifier is applied to the Box, not to the button row, so weights
 * and sizes passed in affect the combined button and badge.
 */
@Composable
private fun actionButtonWithIndicator(
    modifier: Modifier = Modifier,
    painter: Painter,
    text: String,
    indicatorCount: Int,
    onClick: () -> Unit,
    color: Color = AppTheme.colors.textPrimary,
) {
    // The badge is aligned to the Box's top-end corner and then offset 4dp right and 5dp up, so it
    // overlaps the button's corner.
    Box(modifier = modifier) {
        // Main button with icon and text
        Row(
            modifier =
                Modifier
                    .heightIn(min = 36.dp)
                    .clip(AppTheme.shapes.button)
                    .clickable { onClick() }
                    .border(
                        width = 1.dp,
                        color = AppTheme.colors.border,
                        shape = AppTheme.shapes.button,
                    )
                    .padding(horizontal = GapSizes.contentPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            AppIcon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(LayoutSizes.size20).clip(AppTheme.shapes.card),
                tint = color,
            )
            Spacer(modifier = Modifier.size(GapSizes.smallSpacing))
            AppText(
                text = text,
                modifier = Modifier,
                color = color,
                fontWeight = AppTheme.fontWeight.medium,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.bodySmall,
            )
        }

        // Indicator overlay positioned at top right
        Box(
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 4.dp, y = (-5).dp)
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(BrewColorPalette.badge),
            contentAlignment = Alignment.Center,
        ) {
            // The count is drawn as its full decimal text, for example 7 becomes "7", centred in
            // the 16dp circle. coachCard only passes counts above zero.
            AppText(
                text = indicatorCount.toString(),
                color = AppTheme.colors.textInverse,
                fontWeight = AppTheme.fontWeight.bold,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.caption,
            )
        }
    }
}

/**
 * Public appointment card. Its header row holds the session icon, session info and an optional
 * status tag at the end, followed by the date and time, a details line, and two equal-width accent
 * buttons. The first button reports data.id as a Long, and the second reports data.deeplink as a
 * String, each to its own callback. The card surface itself has no click handling.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun appointmentCard(
    modifier: Modifier = Modifier,
    data: USZenroViaUIData.AppointmentCard,
    appointmentActionButtonClick: (Long) -> Unit = {},
    onSecondaryActionClick: (String) -> Unit = {},
) {
    AppSurface(
        modifier = modifier,
        shape = AppTheme.shapes.card,
        color = BrewColorPalette.surface,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Unlike the coach and insurance images, the choice here is by emptiness: an empty
                // sessionIcon string selects the bundled placeholder. ContentScale.Fit keeps the
                // whole logo visible inside the square.
                if (data.sessionIcon.isEmpty()) {
                    AppIcon(
                        painter = painterResource(AssetsR.drawable.ic_appointment_placeholder),
                        contentDescription = null,
                        modifier = Modifier.size(LayoutSizes.appointmentLogoSize),
                        tint = Color.Unspecified,
                    )
                } else {
                    GlideImage(
                        model = data.sessionIcon,
                        contentDescription = null,
                        modifier = Modifier.size(LayoutSizes.appointmentLogoSize),
                        contentScale = ContentScale.Fit,
                    )
                }
                Spacer(modifier = Modifier.size(GapSizes.smallSpacing))
                AppText(
                    text = data.sessionInfo,
                    modifier = Modifier,
                    color = AppTheme.colors.textSecondary,
                    fontWeight = AppTheme.fontWeight.regular,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.bodySmall,
                )
                // The weighted spacer takes all leftover width, pushing the status tag to the end
                // edge. When statusTag is null, the spacer simply fills the rest of the row.
                Spacer(modifier = Modifier.weight(1f))
                // A non-null status tag is drawn as a pill with fully rounded corners and tight
                // padding. An empty string would still draw an empty pill.
                data.statusTag?.let {
                    Box(
                        modifier =
                            Modifier
                                .clip(RoundedCornerShape(16.dp))
                                .background(BrewColorPalette.tagBackground)
                                .padding(horizontal = 8.dp, vertical = 2.dp),
                    ) {
                        AppText(
                            text = it,
                            color = BrewColorPalette.tagText,
                            fontWeight = AppTheme.fontWeight.bold,
                            style = AppTheme.typography.emphasis,
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.size(GapSizes.contentPadding))
            AppText(
                text = data.dateTime,
                modifier = Modifier,
                color = AppTheme.colors.textPrimary,
                fontWeight = AppTheme.fontWeight.medium,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.subtitle,
            )
            Spacer(modifier = Modifier.size(GapSizes.smallSpacing))
            AppText(
                text = data.details,
                modifier = Modifier,
                color = AppTheme.colors.textPrimary,
                fontWeight = AppTheme.fontWeight.regular,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.bodySmall,
            )
            Spacer(modifier = Modifier.size(GapSizes.contentPadding))
            // Both buttons take weight(1f), so each gets half of the row width after the
            // itemSpacing gap, whatever their label lengths.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(GapSizes.itemSpacing),
            ) {
                // The primary action passes only the appointment's numeric id upward, and the
                // caller decides what it means.
                actionButton(
                    modifier =
                        Modifier
                            .weight(1f),
                    painter = painterResource(AssetsR.drawable.ic_appointment_action),
                    text = stringResource(R.string.appointment_action),
                    onClick = { appointmentActionButtonClick(data.id) },
                    color = AppTheme.colors.accent,
                )
                // The secondary action passes the appointment's deeplink string instead of its id.
                actionButton(
                    modifier =
                        Modifier
                            .weight(1f),
                    painter = painterResource(AssetsR.drawable.ic_appointment_secondary_action),
                    text = stringResource(R.string.appointment_secondary_action),
                    onClick = { onSecondaryActionClick(data.deeplink) },
                    color = AppTheme.colors.accent,
                )
            }
        }
    }
}
