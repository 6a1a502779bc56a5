/*
 * Renders the progress reports settings page much like the account page. The differences are that
 * the activity arrives as a context parameter instead of a receiver, AppScaffold is opened inside
 * the content composable, and the item card gets only padding, with no width modifier.
 */
package com.obvivio.settings

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.BoxScope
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
internal fun ProgressReportsScreen(
    context: ComponentActivity,
    progressReportsItems: ImmutableList<ClickableTextItem>,
    onNavigationClick: () -> Unit
) {
    ProgressReportsContent(
        context = context,
        onNavigationClick = onNavigationClick,
        progressReportsItems = progressReportsItems
    )
}

@Composable
private fun ProgressReportsContent(
    context: ComponentActivity,
    onNavigationClick: () -> Unit,
    progressReportsItems: ImmutableList<ClickableTextItem>,
) = AppScaffold {
    // With no activity receiver here, settingsScaffold is called on context explicitly; its
    // content lambda supplies the BoxScope that ProgressReportsItems needs.
    context.settingsScaffold(
        title = stringResource(R.string.progressReportsTitle),
        onNavigationClick = onNavigationClick
    ) {
        ProgressReportsItems(progressReportsItems = progressReportsItems)
    }
}

@Composable
private fun BoxScope.ProgressReportsItems(progressReportsItems: ImmutableList<ClickableTextItem>) {
    // Unlike the account card, no fillMaxWidth is chained, so width is left to settingItemsCard.
    settingItemsCard(
        modifier = Modifier.padding(GapSizes.instance.size16),
        items = progressReportsItems
    )
}
