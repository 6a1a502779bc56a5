/*
 * Draws the appointment-booking screen: a lazy list with a coach card, an availability picker and,
 * in the reschedule flow, a policy card, plus a full-width booking button laid over the bottom of
 * the list. All data comes in through one BookAppointmentUiData value, and every user action goes
 * out through the callback lambdas. The screen keeps no state of its own, so selections change on
 * screen only when the caller passes new uiData. The button's enabled state is worked out from the
 * same slot list that the picker shows.
 */
package zenrovia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text

import com.obvivio.common_compose.image.AsyncImage

import ui.sizes.GapSizes
import zenrovia.BookAppointmentUIData as BookAppointmentUiData
import zenrovia.BookingListItems as BookAppointmentComposables
import zenrovia.PrimaryCTA as primaryCta
import zenrovia.ui.AvailabilityPickerUI.DateItem
import zenrovia.ui.AvailabilityPickerUI.TimeSlot
import ui.sizes.LayoutSizes

@Composable
fun BookAppointmentScreen(
    modifier: Modifier,
    uiData: BookAppointmentUiData,
    onMonthSelectorClick: (Boolean) -> Unit,
    onDateClicked: (DateItem) -> Unit,
    onSlotClicked: (TimeSlot) -> Unit,
    onBookClicked: () -> Unit,
) {
    // Box stacks its children, so the CTA is drawn on top of the LazyColumn rather than below it.
    // The background on the CTA modifier covers list rows that scroll underneath it.
    Box(modifier = modifier) {
        LazyColumn {
            // LazyColumnContent is an extension on LazyListScope, so it only adds items inside
            // this builder. onBookClicked is not passed down because only the CTA uses it.
            LazyColumnContent(uiData, onMonthSelectorClick, onDateClicked, onSlotClicked)
        }

        // Bottom CTA, enabled once a time slot is selected
        val ctaModifier = Modifier
            .fillMaxWidth()
            .background(BrewTheme.colors.background)
            .align(Alignment.BottomCenter)
            .padding(bottom = GapSizes.size24)
        // any() is true if at least one slot is selected. For example, slots [false, true, false]
        // enable the button. An empty slot list gives false, which leaves the button disabled.
        val isSlotSelected = uiData.slotsData.timeSlots.any { it.isSelected }

        primaryCta(
            modifier = ctaModifier,
            isEnabled = isSlotSelected,
            ctaText = stringResource(R.string.bookAppointmentCta),
            onClick = onBookClicked,
        )
    }
}

private fun LazyListScope.LazyColumnContent(
    uiData: BookAppointmentUiData,
    onMonthSelectorClick: (Boolean) -> Unit,
    onDateClicked: (DateItem) -> Unit,
    onSlotClicked: (TimeSlot) -> Unit,
) {
    // The order of these item calls sets the order on screen: header, spacer, picker, spacer, the
    // optional banner, then a closing spacer.
    item {
        BookingHeader(uiData)
    }

    item(content = BookAppointmentComposables.spacerItem)

    item {
        DateSection(uiData, onMonthSelectorClick, onDateClicked, onSlotClicked)
    }

    item(content = BookAppointmentComposables.spacerItemAlt)

    // The banner item is added only in the reschedule flow. Even then, StatusBanner draws nothing
    // when policyDetail is null, which leaves an empty item between the two spacers.
    if (uiData.isRescheduleFlow) {
        item {
            StatusBanner(uiData)
        }
    }

    item(content = BookAppointmentComposables.spacerItemLarge)
}

@Composable
private fun LazyItemScope.BookingHeader(uiData: BookAppointmentUiData) {
    // A plain Modifier is enough here because CoachCard applies fillMaxWidth itself.
    CoachCard(modifier = Modifier, coachCard = uiData.coachCardData)
}

@Composable
private fun LazyItemScope.DateSection(
    uiData: BookAppointmentUiData,
    onMonthSelectorClick: (Boolean) -> Unit,
    onDateClicked: (DateItem) -> Unit,
    onSlotClicked: (TimeSlot) -> Unit,
) {
    // Only slotsData reaches the picker. The three callbacks are handed through as they are, so
    // month, date and slot clicks all go back to the caller.
    AvailabilityPicker(
        uiData = uiData.slotsData,
        onMonthSelectorClick = onMonthSelectorClick,
        onDateClicked = onDateClicked,
        onSlotClicked = onSlotClicked,
    )
}

@Composable
private fun LazyItemScope.StatusBanner(uiData: BookAppointmentUiData) {
    uiData.policyDetail?.let {
        PolicyDetailsCard(modifier = Modifier.fillMaxWidth(), it)
    }
}

@Composable
private fun CoachCard(
    modifier: Modifier = Modifier,
    coachCard: BookAppointmentUiData.CoachCard,
) {
    AppSurface(
        modifier = modifier.fillMaxWidth(),
        shape = BrewTheme.shapes.medium,
        color = BrewColorPalette.palette20,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null photoUrl shows the bundled placeholder drawable. Otherwise the URL is
                // loaded through AsyncImage and cropped to fill the box. Both branches use the
                // same size and clip shape, so the row layout is the same either way.
                if (coachCard.photoUrl == null) {
                    AppIcon(
                        modifier = Modifier
                            .size(LayoutSizes.size72)
                            .clip(BrewTheme.shapes.medium),
                        painter = painterResource(R.drawable.coachPlaceholder),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                } else {
                    AsyncImage(
                        modifier = Modifier
                            .size(LayoutSizes.size72)
                            .clip(BrewTheme.shapes.medium),
                        model = coachCard.photoUrl,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                    )
                }

                // The horizontal padding keeps the text column apart from the image. The column
                // wraps its content, so long text takes the row's remaining width.
                Column(
                    modifier = Modifier.padding(horizontal = GapSizes.size12),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Only the name sets TextAlign.Center. Because the column aligns children to
                    // Start and wraps their width, centring shows only when the name wraps onto
                    // more than one line.
                    text(
                        text = coachCard.fullName,
                        modifier = Modifier,
                        textStyle = BrewTheme.typography.titleMedium,
                        fontWeight = BrewTheme.fontWeight.semiBold,
                        color = BrewTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                    )

                    // subText uses the default alignment and a smaller secondary style, which sets
                    // it apart from the name above it.
                    text(
                        text = coachCard.subText,
                        modifier = Modifier,
                        textStyle = BrewTheme.typography.bodySmall,
                        fontWeight = BrewTheme.fontWeight.regular,
                        color = BrewTheme.colors.textSecondary,
                    )
                }
            }
        }
    }
}
