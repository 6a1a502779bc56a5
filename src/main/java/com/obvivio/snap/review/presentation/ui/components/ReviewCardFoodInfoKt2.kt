/*
 * Holds one composable lambda that draws the rounded delete icon at AppDimens2.iconSize, tinted
 * with AppColors.destructiveColor and labelled by the string resource R.string.cd_delete.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import colors.AppColors
import n50.AppDimens2
import com.obvivio.basic.R

private object ReviewCardFoodInfoKt2 {
  val `lambda-2`: @Composable () -> Unit = { Icon(Icons.Rounded.Delete,
      stringResource(R.string.cd_delete),
      Modifier.size(AppDimens2.iconSize), tint = AppColors.destructiveColor) }
}
