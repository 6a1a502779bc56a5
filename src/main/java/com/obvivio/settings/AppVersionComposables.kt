/*
 * Supplies ready-made composable lambdas for a menu: an icon with a localized content description,
 * and two text labels drawn inside a row.
 */
package com.obvivio.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.obvivio.brew.AppIcon
import com.obvivio.brew.text
import com.obvivio.basic.R

internal object AppVersionComposables {
    /**
     * Painters and strings are resolved only when a lambda runs in composition, not when the
     * object loads.
     */
    val iconLambda: @Composable () -> Unit = {
        AppIcon.Icon(
            painter = painterResource(R.drawable.menuIcon),
            contentDescription = stringResource(id = R.string.menuIconDescription),
        )
    }

    val firstItemLabel: @Composable (RowScope.() -> Unit) = {
        text(stringResource(R.string.firstMenuItem))
    }

    val secondItemLabel: @Composable (RowScope.() -> Unit) = {
        text(stringResource(R.string.secondMenuItem))
    }
}
