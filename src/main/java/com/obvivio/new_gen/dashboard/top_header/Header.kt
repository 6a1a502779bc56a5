/*
 * Draws the dashboard's top bar from a WaterEntry. A circular avatar loads the profile image,
 * shows a shimmer while loading and falls back to the name initial on error; tapping it passes the
 * profile info to the click listener. Unless actions are hidden, an optional freemium chip and a
 * calendar button sit at the row's end. The calendar icon's tint follows the controller's
 * calendarExpanded state, and tapping it logs an event and then asks the controller to toggle the
 * calendar.
 */
package com.obvivio.new_gen.dashboard.top_header

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.shimmerBrush
import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.brew.Icon
import com.obvivio.brew.Surface
import com.obvivio.brew.Text
import com.obvivio.new_gen.HomeScreenController
import com.obvivio.new_gen.components.Freemium
import n50.AppDimens
import com.obvivio.basic.R
import core.EventTracker
import core.Sizes
import n50.Spacing
import app.dashboard.items.DashboardClickListener
import home.WaterEntry
import com.obvivio.brew.BrewTheme as AppTheme

@Composable
fun Header(
    uiData: WaterEntry,
    homeScreenController: HomeScreenController,
    hideActions: Boolean,
    clickListener: DashboardClickListener,
    modifier: Modifier = Modifier
) {
    // Remembered per clickListener and profileInfo
    val onProfileClick: () -> Unit = remember(clickListener, uiData.profileInfo) {
        {
            // The lambda is keyed on the clickListener and uiData.profileInfo, so a later uiData
            // or listener is seen by profile clicks.
            clickListener.onProfileClick(uiData.profileInfo)
        }
    }
    // Fixed 56dp height with 16dp top padding; children are spaced by Spacing.small and centred
    // vertically.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .height(56.dp),
        horizontalArrangement = Arrangement.spacedBy(Spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Reads calendarExpanded.value during composition, so a change recomposes and the tint
        // animates between the two theme colours instead of jumping. It sits outside the
        // hideActions check, so it is set up even when the icon is hidden.
        val calendarTint = animateColorAsState(
            if (homeScreenController.calendarExpanded.value) AppTheme.colors.primary else AppTheme.colors.iconDefault,
            label = "CalendarIconColor"
        )
        // Padding comes before size, so the start inset lies outside the avatar; clip comes before
        // clickable, so the touch ripple stays circular.
        BaseAsyncImage(
            url = uiData.profileImageUrl ?: "",
            contentDescription = null,
            modifier = Modifier
                .padding(start = AppDimens.screenPadding)
                .size(Sizes.avatar)
                .clip(CircleShape)
                .clickable(onClick = onProfileClick),
            contentScale = ContentScale.Crop,
            placeholder = {
                Box(
                    modifier = Modifier
                        .size(Sizes.avatar)
                        .clip(CircleShape)
                        .background(shimmerBrush())
                )
            },
            errorContent = {
               UserNameCharAvatar(uiData.nameInitial)
            }
        )

        // The weighted spacer takes all spare width, pushing the chip and calendar button to the
        // row's end.
        Spacer(Modifier.weight(1f))

        // With hideActions set, the row holds only the avatar and spacer.
        if (!hideActions) {
            // Without a chip, only the calendar button is drawn after the spacer.
            uiData.freemiumChip?.let { chip ->
                Freemium(
                    freemiumChip = chip,
                    onDocSelected = {
                        chip.name?.let {
                            // The event name embeds the chip name, e.g. name "pro" gives
                            // "top_right_chip_pro"; a null name sends no event.
                            EventTracker.sendEventWithExtra("top_right_chip_$it", "click", chip.eventExtra)
                        }
                        chip.deeplink?.let {
                            // The deeplink is handled separately from the name, so either may be
                            // null without blocking the other.
                            clickListener.onDeeplinkClick(it)
                        }
                    }
                )
            }

            // Background and clip precede clickable, so the ripple follows the rounded shape; the
            // trailing 8dp padding insets the icon inside the actionButton-sized box.
            Icon(
                painter = painterResource(R.drawable.calendar),
                contentDescription = null,
                modifier = Modifier
                    .size(Sizes.actionButton)
                    .background(
                        color = AppTheme.colors.surface,
                        shape = AppTheme.shapes.rounded
                    )
                    .clip(AppTheme.shapes.rounded)
                    .clickable {
                        // The event is sent before the toggle, on every tap.
                        EventTracker.sendEvent("calendar_clicked")
                        homeScreenController.toggleCalendar()
                    }
                    .padding(8.dp),
                tint = calendarTint.value
            )
        }
    }
}

/**
 * Fills an avatar-sized primary circle; wrapContentHeight centres the single line of text
 * vertically within the fixed size.
 */
@Composable
private fun UserNameCharAvatar(
    char: String,
    modifier: Modifier = Modifier
) {
    Text(
        modifier = modifier
            .size(Sizes.avatar)
            .clip(CircleShape)
            .background(AppTheme.colors.primary, CircleShape)
            .wrapContentHeight(),
        text = char,
        color = AppTheme.colors.surface,
        style = AppTheme.typography.label,
        textAlign = TextAlign.Center,
        maxLines = 1,
        minLines = 1
    )
}

/**
 * Preview of the fallback avatar with a sample initial inside a theme Surface.
 */
@Preview
@Composable
private fun UserNameCharAvatarPreview() {
    Surface {
        UserNameCharAvatar("H")
    }
}
