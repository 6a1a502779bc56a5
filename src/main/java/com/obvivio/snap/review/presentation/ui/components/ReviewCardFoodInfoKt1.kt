/*
 * Holds one composable lambda that draws the rounded edit icon at AppDimens2.iconSize, labelled by
 * the string resource R.string.cd_edit for accessibility.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import n50.AppDimens2
import com.obvivio.basic.R

private object ReviewCardFoodInfoKt1 {
  val `lambda-1`: @Composable () -> Unit = { Icon(Icons.Rounded.Edit,
      stringResource(R.string.cd_edit),
      Modifier.size(AppDimens2.iconSize)) }
}
