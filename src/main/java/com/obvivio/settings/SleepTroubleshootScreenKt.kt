/*
 * Draws the sleep troubleshooting screen in the settings scaffold of the activity passed in,
 * followed by a scrolling list: a heading, a description and three action cards in fixed order.
 * Only isDeviceLoggedIn changes the output, by choosing the first card's title. Every click goes
 * to a caller lambda and nothing is stored here. The file also defines two read-only label lists.
 */
package com.obvivio.settings

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.text
import com.obvivio.settings.ui.SettingsScaffold
import com.obvivio.settings.TroubleshootCard
import kotlinx.collections.immutable.persistentListOf
import ui.sizes.GapSizes

/**
 * Holds the six day-count labels in display order; persistentListOf receives them spread as varargs, so the
 * array itself is not kept.
 */
val dayOptions = persistentListOf(*arrayOf("1 Day", "3 Days", "7 Days", "14 Days", "30 Days", "31 Days"))
/**
 * Holds the four minute labels in display order, passed through persistentListOf the same way as dayOptions.
 */
val minuteOptions = persistentListOf(*arrayOf("1 Minute", "3 Minutes", "5 Minutes", "10 Minutes"))

/**
 * Unlike the reminder screen, this one takes the activity as a parameter and calls the scaffold on
 * it explicitly. onBackPressed becomes the scaffold's navigation click.
 */
@Composable
fun SleepTroubleshootScreen(activity: ComponentActivity, isDeviceLoggedIn: Boolean, onBackPressed: () -> Unit, onWhyNotConnectedClick: () -> Unit, onSleepSubscriptionClick: () -> Unit, onSleepDebuggerDataClick: () -> Unit, onCloseCaptionModal: @Composable () -> Unit) {

    activity.SettingsScaffold(title = stringResource(R.string.sleepTroubleshootTitle), onNavigationClick = onBackPressed) {
        // Called as a composable inside the scaffold content, ahead of the Column, each time that
        // content recomposes.
        onCloseCaptionModal()

        // Same layout as the reminder list: a remembered scroll state, padding of the 16 gap that
        // scrolls with the content, and the same spacing between children.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(androidx.compose.foundation.rememberScrollState()).padding(GapSizes.size16), verticalArrangement = Arrangement.spacedBy(GapSizes.size16)) {
            text(text = stringResource(R.string.troubleshootHeading), modifier = Modifier.padding(start = 2.dp).fillMaxWidth().wrapContentHeight(), color = AppTheme.colors.primaryText, style = AppTheme.typography.heading)

            // Uses secondaryText and body style to set it apart from the heading above. It keeps
            // the same 2 dp start inset so both lines align.
            text(text = stringResource(R.string.sleepTroubleshootDescription), modifier = Modifier.padding(start = 2.dp).fillMaxWidth().wrapContentHeight(), color = AppTheme.colors.secondaryText, style = AppTheme.typography.body)

            // The card stays clickable whatever the login state. For example, with
            // isDeviceLoggedIn false it shows deviceNotLoggedInTitle, keeps the shared
            // deviceLoginDescription message and still calls onWhyNotConnectedClick.
            TroubleshootCard(iconRes = R.drawable.deviceIcon, title = stringResource(if (isDeviceLoggedIn) R.string.deviceLoggedInTitle else R.string.deviceNotLoggedInTitle), message = stringResource(R.string.deviceLoginDescription), onClick = onWhyNotConnectedClick)

            TroubleshootCard(iconRes = R.drawable.alarmIcon, title = stringResource(R.string.sleepSubscriptionTitle), message = stringResource(R.string.sleepSubscriptionDescription), onClick = onSleepSubscriptionClick)

            TroubleshootCard(iconRes = R.drawable.debugIcon, title = stringResource(R.string.sleepDebuggerDataTitle), message = stringResource(R.string.sleepDebuggerDataDescription), onClick = onSleepDebuggerDataClick)
        }
    }
}
