/*
 * Holds a composable lambda that draws the data group item icon from a vector resource.
 */
package com.obvivio.featureflags.internal

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R

internal object FaDataGroupItemSingletons {
  // Icon shown in a data group item
  val groupIcon: @Composable () -> Unit = @Composable {
    // A null contentDescription makes accessibility services treat the icon as decorative.
    Icon(imageVector = ImageVector.vectorResource(id = R.drawable.groupItemIcon), contentDescription = null)
  }
}
