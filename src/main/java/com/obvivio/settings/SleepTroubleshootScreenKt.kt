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
import com.obvivio.basic.R.drawable as DrawableIds
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.text
import com.obvivio.basic.R.string as AppStrings
import com.obvivio.settings.SettingsScaffold
import com.obvivio.settings.TroubleshootCard
import rj1.a_2
import ui.sizes.GapSizes

/**
 * Holds the six day-count labels in display order; a_2.b receives them spread as varargs, so the
 * array itself is not kept.
 */
val dayOptions = a_2.b(*arrayOf("1 Day", "3 Days", "7 Days", "14 Days", "30 Days", "31 Days"))
/**
 * Holds the four minute labels in display order, passed through a_2.b the same way as dayOptions.
 */
val minuteOptions = a_2.b(*arrayOf("1 Minute", "3 Minutes", "5 Minutes", "10 Minutes"))

@Composable
fun SleepTroubleshootScreen(activity: ComponentActivity, isDeviceLoggedIn: Boolean, onBackPressed: () -> Unit, onWhyNotConnectedClick: () -> Unit, onSleepSubscriptionClick: () -> Unit, onSleepDebuggerDataClick: () -> Unit, onCloseCaptionModal: @Composable () -> Unit) {

    SettingsScaffold(activity = activity, title = stringResource(AppStrings.sleepTroubleshootTitle), onBackClick = onBackPressed) {
        // Runs inside the scaffold content before the column, so whatever modal it emits is
        // composed on every recomposition of this screen.
        onCloseCaptionModal()

        // Scroll is applied before padding, so the 16 gap sits inside the scrolling area and
        // scrolls with the content.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(androidx.compose.foundation.rememberScrollState()).padding(GapSizes.size16), verticalArrangement = Arrangement.spacedBy(GapSizes.size16)) {
            text(text = stringResource(AppStrings.troubleshootHeading), modifier = Modifier.padding(start = 2.dp).fillMaxWidth().wrapContentHeight(), color = AppTheme.colors.primaryText, style = AppTheme.typography.heading)

            text(text = stringResource(AppStrings.sleepTroubleshootDescription), modifier = Modifier.padding(start = 2.dp).fillMaxWidth().wrapContentHeight(), color = AppTheme.colors.secondaryText, style = AppTheme.typography.body)

            // Only the title follows the login state; the description and click handler stay the
            // same whether or not a device is logged in.
            TroubleshootCard(icon = DrawableIds.deviceIcon, title = stringResource(if (isDeviceLoggedIn) AppStrings.deviceLoggedInTitle else AppStrings.deviceNotLoggedInTitle), description = stringResource(AppStrings.deviceLoginDescription), onClick = onWhyNotConnectedClick)

            TroubleshootCard(icon = DrawableIds.alarmIcon, title = stringResource(AppStrings.sleepSubscriptionTitle), description = stringResource(AppStrings.sleepSubscriptionDescription), onClick = onSleepSubscriptionClick)

            TroubleshootCard(icon = DrawableIds.debugIcon, title = stringResource(AppStrings.sleepDebuggerDataTitle), description = stringResource(AppStrings.sleepDebuggerDataDescription), onClick = onSleepDebuggerDataClick)
        }
    }
}
