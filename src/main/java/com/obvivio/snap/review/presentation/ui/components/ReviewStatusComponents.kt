/*
 * Provides two status views for the review screen: an error message with a retry button, and a
 * centered progress spinner. Both take a caller modifier, so the caller decides their size and
 * placement.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ui.sizes.FontSizes
import ui.sizes.GapSizes

import com.obvivio.basic.R

import app.theme3.AppFonts

@Composable
fun ReviewError(onRetryClick: () -> Unit, modifier: Modifier = Modifier) {
  // Using spacedBy with CenterVertically puts an 8-size gap between the message and the button,
  // then centers the pair within any leftover height.
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(GapSizes.size8, Alignment.CenterVertically),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Text(
      text = stringResource(R.string.reviewErrorMessage),
      fontSize = FontSizes.fontSize16,
      fontFamily = AppFonts.secondary(),
      textAlign = TextAlign.Center,
    )
    // The button label comes from a shared lambda, so this call supplies only the click handler.
    Button(
      onClick = onRetryClick,
      content = MiscellaneousComponentsSingletons.buttonTextLambda,
    )
  }
}

@Composable
fun ReviewLoader(modifier: Modifier = Modifier) {
  // The spinner is centered within whatever bounds the caller's modifier gives; with the default
  // Modifier, the box just wraps the indicator.
  Box(modifier = modifier, contentAlignment = Alignment.Center) {
    CircularProgressIndicator()
  }
}
