/*
 * Holds two pieces of the apps-and-devices landing screen: a full-screen loading spinner and a
 * title line. Each is also stored as a @Composable lambda, so both can be passed around as values.
 */
package com.obvivio.integrations.presentation.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.theme.colors.AppColors
import com.obvivio.basic.R

object AppsAndDevicesLandingComposables {

    /**
     * Created once when the object is first used, so every caller gets the same lambda instance.
     */
    val progressIndicatorLambda = @Composable {
        ProgressContent()
    }


    val titleLambda = @Composable {
        TitleContent()
    }


    @Composable
    fun ProgressContent() {
        // The background is set before the inset paddings, so the colour also fills the status
        // bar, navigation bar and keyboard areas, while the spinner is centred within the visible
        // space left over.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(AppColors.warningColor)
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(color = AppColors.successColor)
        }
    }

    @Composable
    fun TitleContent() {
        // The text comes from a string resource, so it follows the device locale.
        Text(
            text = stringResource(id = R.string.appsAndDevicesTitle),
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF121212),
            fontSize = 20.sp,
            fontFamily = FontFamily.SansSerif,
        )
    }
}
