/*
 * Holds one shared composable lambda that draws the review app bar icon.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R
import app.theme3.ExtendedColors

/**
 * Tint comes from the extended theme colors instead of the surrounding content color.
 */
internal val appBarIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.appBarIcon),
        contentDescription = stringResource(R.string.appBarIconDescription),
        tint = ExtendedColors.appBarIconColor
    )
}
