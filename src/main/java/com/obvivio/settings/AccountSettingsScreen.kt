/*
 * Renders the account settings page by nesting three composables: the entry point opens
 * AppScaffold, the content places a settingsScaffold titled from a string resource and wired to
 * the navigation callback, and the inner step draws the given items in one card.
 */
package com.obvivio.settings

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.brew.AppScaffold
import com.obvivio.settings.ui.SettingItemsCard as settingItemsCard
import com.obvivio.settings.ui.SettingsScaffold as settingsScaffold
import kotlinx.collections.immutable.ImmutableList
import app.settings.ui.ClickableTextItem
import ui.sizes.GapSizes
import com.obvivio.basic.R

@Composable
internal fun ComponentActivity.AccountSettingsScreen(
    items: ImmutableList<ClickableTextItem>,
    onNavigationClick: () -> Unit
) {
    AppScaffold {
        // Arguments are positional, so the callback must stay first and the items second to match
        // AccountSettingsContent's parameter order.
        AccountSettingsContent(onNavigationClick, items)
    }
}

@Composable
private fun ComponentActivity.AccountSettingsContent(
    onNavigationClick: () -> Unit,
    accountSettingsItems: ImmutableList<ClickableTextItem>,
) = settingsScaffold(
    title = stringResource(R.string.accountSettingsTitle),
    onNavigationClick = onNavigationClick
) {
    AccountSettingsItems(accountSettingsItems)
}

@Composable
private fun BoxScope.AccountSettingsItems(accountSettingsItems: ImmutableList<ClickableTextItem>) {
    // Padding comes before fillMaxWidth, so the card spans the full width minus a size16 gap on
    // each side.
    settingItemsCard(
        items = accountSettingsItems,
        modifier = Modifier
            .padding(GapSizes.instance.size16)
            .fillMaxWidth(),
    )
}
