/*
 * Three item lambdas for a lazy list, each run with LazyItemScope as receiver: a centered
 * Loading() box, a "Top Sections" heading and a DividerListItem().
 */
package io.intercom.android.sdk.m5.helpcenter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal val HelpCenterSectionListScreen1: @Composable LazyItemScope.() -> Unit = {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.fillParentMaxSize()
    ) {
        Loading()
    }
}

internal val HelpCenterSectionListScreen2: @Composable LazyItemScope.() -> Unit = {
    Text("Top Sections")
}

internal val HelpCenterSectionListScreen3: @Composable LazyItemScope.() -> Unit = {
    DividerListItem()
}
