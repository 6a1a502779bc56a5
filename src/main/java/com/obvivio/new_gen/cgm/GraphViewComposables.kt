/*
 * Provides composable slot lambdas for a graph screen: a card that wraps a fixed last-synced
 * label, and a button row with a graph icon and a label from string resources.
 */
package com.obvivio.new_gen.cgm

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.brew.Icon
import com.obvivio.brew.Text
import e30.Card
import g30.IconMapper
import g30.IconType
import com.obvivio.basic.R

object GraphViewComposables {

    /**
     * The lambda reads lastSyncedLabel only when it is composed, after the object has set every
     * property, so the label being declared below does not matter here.
     */
    val cardPreview: (@Composable () -> Unit) = {
        Card(content = lastSyncedLabel)
    }

    val miniButtonContent: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = IconMapper.iconFor(type = IconType.Graph),
            contentDescription = stringResource(id = R.string.miniButtonIconDescription)
        )
        Text(text = stringResource(id = R.string.miniButtonLabel))
    }

    val lastSyncedLabel: (@Composable () -> Unit) = {
        showLastSyncText("Last synced at 12:35 pm")
    }
}
