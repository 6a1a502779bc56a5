/*
 * Holds one back-arrow icon lambda, created once and shared. It draws the icBack vector tinted
 * black, with "Back" as its accessibility description.
 */
package com.obvivio.integrations.blood_glucose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R

object ComposableSingletons {
    val backIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.icBack),
            contentDescription = "Back",
            tint = Color.Black
        )
    }
}
