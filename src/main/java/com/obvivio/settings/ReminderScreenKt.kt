/*
 * Draws the reminder troubleshooting screen inside the settings scaffold, as an extension on
 * ComponentActivity so the scaffold can be called on the activity receiver. The screen keeps no
 * state of its own. isDeviceLoggedIn and isAlarmPermissionGranted decide which cards appear, and
 * every tap or toggle goes straight to a caller lambda, so a change shows only after the caller
 * recomposes with new flag values.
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
import com.obvivio.brew.BrewSwitch as AppSwitch
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.text
import com.obvivio.settings.ui.SettingsScaffold
import com.obvivio.settings.TroubleshootCard
import ui.sizes.GapSizes

/**
 * Each click lambda is wired to exactly one card, and onAlarmClockToggled receives the Boolean the
 * switch reports.
 */
@Composable
fun ComponentActivity.ReminderTroubleshootScreen(isDeviceLoggedIn: Boolean, isAlarmPermissionGranted: Boolean, onNavigationClick: () -> Unit, onDisableBatteryOptimisationClick: () -> Unit, onDisableAdvancedBatteryOptimisationClick: () -> Unit, onAlarmClockToggled: (Boolean) -> Unit, onRestartAppClick: () -> Unit, dialogContent: @Composable () -> Unit) {

    SettingsScaffold(title = stringResource(R.string.reminderTroubleshootTitle), onNavigationClick = onNavigationClick) {
        dialogContent()


        // The scroll state is remembered so the position survives recomposition. verticalScroll
        // comes before padding, so the 16 gap padding scrolls with the cards, and spacedBy puts
        // the same gap between children.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(androidx.compose.foundation.rememberScrollState()).padding(GapSizes.size16), verticalArrangement = Arrangement.spacedBy(GapSizes.size16)) {
            text(text = stringResource(R.string.troubleshootHeading), modifier = Modifier.padding(start = 2.dp).fillMaxWidth().wrapContentHeight(), color = AppTheme.colors.primaryText, style = AppTheme.typography.heading)

            TroubleshootCard(iconRes = R.drawable.batteryIcon, title = stringResource(R.string.disableBatteryOptimisationTitle), message = stringResource(R.string.disableBatteryOptimisationDescription), onClick = onDisableBatteryOptimisationClick)

            TroubleshootCard(iconRes = R.drawable.advancedBatteryIcon, title = stringResource(R.string.disableAdvancedBatteryOptimisationTitle), message = stringResource(R.string.disableAdvancedBatteryOptimisationDescription), onClick = onDisableAdvancedBatteryOptimisationClick)

            if (isDeviceLoggedIn) {
                // This card gets no click handler, so its switch is the only control. Because
                // checked mirrors isAlarmPermissionGranted, the switch shows a new position only
                // once the caller passes an updated flag.
                TroubleshootCard(iconRes = R.drawable.alarmIcon, title = stringResource(R.string.alarmClockTitle), message = stringResource(R.string.alarmClockDescription), onClick = null, content = {
                    AppSwitch(checked = isAlarmPermissionGranted, onCheckedChange = onAlarmClockToggled)
                })
            }

            text(text = stringResource(R.string.reminderTroubleshootNote), modifier = Modifier.fillMaxWidth(), style = AppTheme.typography.caption)

            // Offer an app restart while the alarm clock switch is off
            if (!isAlarmPermissionGranted) {
                // This condition ignores isDeviceLoggedIn. A logged-out device without the
                // permission therefore still gets the restart card below the note, with no alarm
                // card above it.
                TroubleshootCard(iconRes = R.drawable.restartIcon, title = stringResource(R.string.restartAppTitle), message = stringResource(R.string.restartAppDescription), onClick = onRestartAppClick)
            }
        }
    }
}
