/*
 * Holds two Compose content lambdas for the apps and devices landing screen: a full-screen loading
 * view with a centered progress spinner, and a full-width title. Both are mutable vars on a shared
 * object, so assigning one affects every later composition that reads it.
 */
package com.obvivio.integrations.presentation.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.obvivio.basic.R
import wb0.AppColors

object ComposableSingletonsAppsAndDevicesLandingActivity {
  var loadingContent: @Composable () -> Unit = {
      Column(
      	modifier = Modifier.Companion.fillMaxWidth().fillMaxHeight().background(AppColors.backgroundColor()),
      	verticalArrangement = Arrangement.Center,
      	horizontalAlignment = Alignment.Companion.CenterHorizontally
      ) {
          // The spinner is centered vertically only because the Column also fills the full height.
          CircularProgressIndicator(color = AppColors.progressColor())
      }
  }

  /**
   * The text color is a fixed color literal, not an AppColors call, so it does not follow the
   * AppColors values that the loading view uses.
   */
  var titleContent: @Composable () -> Unit = {
      Text(
      	text = stringResource(R.string.appsAndDevicesTitle),
      	modifier = Modifier.Companion.fillMaxWidth(),
      	color = Color(4279374354L),
      	fontSize = 20.sp,
      	fontFamily = FontFamily.Companion.SansSerif
      )
  }
}
