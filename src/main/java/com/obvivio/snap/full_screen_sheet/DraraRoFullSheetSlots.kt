/*
 * Supplies slot content for a sheet: a tinted close icon with a localized description, and a
 * shimmer-filled box like the one declared separately in the discovery package.
 */
package com.obvivio.snap.full_screen_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.obvivio.base_compose.components.shimmerBrush

import theme.AppColors

import com.obvivio.basic.R

/**
 * Unlike the BoxScope slot below, this has no receiver, so it can be placed in any composable
 * context.
 */
@Composable
fun closeIconSlot() =
    Icon(
        imageVector = Icons.Rounded.Close,
        contentDescription = stringResource(R.string.closeDescription),
        tint = AppColors.iconTint
    )

@Composable
fun BoxScope.shimmerBoxSlot() {
    Box(modifier = Modifier.fillMaxSize().background(brush = shimmerBrush()))
}
