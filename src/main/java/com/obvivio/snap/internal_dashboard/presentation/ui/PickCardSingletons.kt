/*
 * Holds one shared composable lambda that draws the pick-card vector icon. Its content description
 * is null, so accessibility services treat the icon as decorative.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import com.obvivio.basic.R

object PickCardSingletons {

    val pickCardIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.pickCardIcon),
            contentDescription = null
        )
    }
}
