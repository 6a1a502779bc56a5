/*
 * Keeps composable icon lambdas as values in a singleton object, so every caller reuses the same
 * lambda instance instead of building a new one. Each icon loads a vector drawable and gives it a
 * fixed content description and tint. A private preview lambda renders DetectedImageItem with
 * sample data inside an EmptyColumnScope receiver.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import food.model2.AllFoodEntity
import com.obvivio.basic.R

object DetectedImageItemSingletons {

    /**
     * The BoxScope receiver means this lambda can only be invoked inside a Box-style scope. Its
     * blue tint sets the syncing state apart from the black action icons.
     */
    val detectedSyncingIcon: @Composable BoxScope.() -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.syncIcon),
            contentDescription = "Syncing",
            tint = Color.Blue
        )
    }

    /**
     * It has no receiver, so it fits any plain composable slot.
     */
    val copyUuidIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.copyIcon),
            contentDescription = "Copy UUID",
            tint = Color.Black
        )
    }

    val openIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.openIcon),
            contentDescription = "Open",
            tint = Color.Black
        )
    }

    /**
     * It draws the same vector, description and tint as copyUuidIcon, but it is a separate lambda
     * instance.
     */
    val copyUuidIconPreview: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.copyIcon),
            contentDescription = "Copy UUID",
            tint = Color.Black
        )
    }

    private val detectedImageItemPreview: @Composable () -> Unit = {
        with(EmptyColumnScope()) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The sample entity is built with positional arguments, so their order must match
                // the AllFoodEntity constructor. The empty callbacks make every click a no-op.
                DetectedImageItem(
                    data = AllFoodEntity(
                        0L, "File Name", "File Path", true, true, 0, 0f, 0f, "0.7f", "UUID",
                        null, false, 0, null, false, false, -1
                    ),
                    onUUIDClick = {},
                    onCopyClick = {},
                    onReportClick = {},
                )
            }
        }
    }
}
