/*
 * Draws a fixed-height dashboard header row with a circular profile avatar at the start and,
 * unless hidden, a freemium chip and a calendar icon at the end. Click handlers are built once and
 * remembered, then handed to the child composables. Avatar taps forward the header deeplink to the
 * click listener, chip taps log a freemium event and open the chip's deeplink, and calendar taps
 * log an action and call the refresh callback. The calendar icon's tint animates whenever the
 * calendar selection state's visibility flips.
 */
package header2

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dashboard.items.DashboardClickListener
import app.dashboard.items.HeaderInfo2
import app.ui.components.freemiumHeaderButton
import com.obvivio.basic.R
import analytics2.NextGenAnalytics
import analytics2.PaddingTokens
import analytics2.SpacingTokens
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.CalendarSelectionState
import com.obvivio.brew.Icon
import com.obvivio.brew.Text
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import ui.sizes.GapSizes

@Composable
fun Header(
    uiData: HeaderInfo2,
    calendarViewController: CalendarSelectionState,
    hideCalendar: Boolean,
    clickListener: DashboardClickListener,
    modifier: Modifier = Modifier
) {
    // Reads uiData at call time, so the remembered lambda below must be rebuilt when uiData
    // changes.
    fun onHeaderClick() {
        clickListener.onBannerClick(uiData.deeplink)
    }
    // Keyed on uiData and clickListener, so a later deeplink or clickListener from recomposition
    // replaces the callback.
    val onProfileAvatarClick: () -> Unit = remember(uiData, clickListener) { { onHeaderClick() } }

    // Keyed only on clickListener because this handler never reads uiData.
    val onCalenderClick: () -> Unit = remember(clickListener) {
        {
            // Analytics is logged before the listener runs, so the event is recorded even if the
            // callback changes screens.
            NextGenAnalytics.trackNextGenUserAction("calendar_clicked")
            clickListener.onRefreshClick()
        }
    }

    // Keyed on uiData as well, because the lambda reads the freemium block when it is clicked.
    val onFreemiumChipButtonClick: () -> Unit = remember(uiData, clickListener) {
        {
            // Tracking happens only when ctType is present. For example, ctType "trial" yields the
            // event name "top_right_chip_trial".
            uiData.freemium?.ctType?.let {
                NextGenAnalytics.trackFreemiumExperience(
                    "top_right_chip_$it",
                    "click",
                    uiData.freemium?.userTypeString
                )
            }
            // Opening the deeplink does not depend on tracking: a chip with a ctType but no
            // deeplink logs the click and does not navigate.
            uiData.freemium?.deeplink?.let { deeplink ->
                clickListener.openDeeplink(deeplink)
            }
        }
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(GapSizes.instance.size16),
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .height(56.dp)
    ) {
        // Reading visible.value here makes the row recompose when the calendar opens or closes,
        // and the colour then animates between primary and secondary.
        val iconColor by animateColorAsState(
            if (calendarViewController.visible.value) {
                BrewTheme.colors.primary
            } else {
                BrewTheme.colors.secondary
            },
            label = "CalendarIconColor"
        )

        // A null image URL becomes an empty model, which should end in the failure slot. The
        // loading slot shows the grey circle from HeaderLambdas.
        GlideImage(
            model = uiData.profileImageUrl.orEmpty(),
            contentDescription = null,
            modifier = Modifier
                .padding(start = SpacingTokens.spacing8)
                .size(PaddingTokens.paddingXXLarge)
                .clip(CircleShape)
                .clickable(onClick = onProfileAvatarClick),
            contentScale = ContentScale.Crop,
            loading = placeholder(HeaderLambdas.circleLambda),
            failure = placeholder {
                // On load failure, the user's first letter is drawn at the same size as the image,
                // so the row layout does not shift.
                UserNameCharAvatar(uiData.userFirstLetter)
            }
        )

        // Takes up all the free width, pushing the chip and calendar icon to the end of the row.
        Spacer(modifier = Modifier.weight(1f))


        // hideCalendar hides both the freemium chip and the calendar icon, leaving only the
        // avatar.
        if (!hideCalendar) {
            if (uiData.freemium != null) {
                freemiumHeaderButton(
                    freemium = uiData.freemium!!,
                    onFreemiumChipButtonClick
                )
            }

            // Modifier order matters: the background and clip fill the whole box, and the touch
            // target covers it too. The trailing 8dp padding shrinks only the drawn icon inside
            // it.
            Icon(
                painterResource(R.drawable.calendar),
                contentDescription = null,
                modifier = Modifier
                    .size(PaddingTokens.paddingXLarge)
                    .background(BrewTheme.colors.surface, BrewTheme.shapes.medium)
                    .clip(BrewTheme.shapes.medium)
                    .clickable(onClick = onCalenderClick)
                    .padding(8.dp),
                tint = iconColor
            )
        }
    }
}

/**
 * Renders a letter centred in a filled primary-colour circle, matching the avatar image's size.
 * wrapContentHeight centres the single text line vertically within that fixed square.
 */
@Composable
fun UserNameCharAvatar(letter: String, modifier: Modifier = Modifier) {
    Text(
        letter,
        fontWeight = BrewTheme.fontWeight.bold,
        color = BrewTheme.colors.surface,
        textAlign = TextAlign.Center,
        maxLines = 1,
        minLines = 1,
        modifier = modifier
            .size(PaddingTokens.paddingXXLarge)
            .clip(CircleShape)
            .background(BrewTheme.colors.primary, CircleShape)
            .wrapContentHeight()
    )
}
