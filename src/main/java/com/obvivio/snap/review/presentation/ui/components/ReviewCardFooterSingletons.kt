/*
 * Holds composable content for review card footers as vals on an object, so each read returns the
 * same lambda instance instead of building a new one during composition. Two public lambdas are
 * RowScope extensions that fill a row slot with a tinted icon followed by a label. A private
 * lambda stacks the all-done footer buttons above the notify-or-track buttons. The click
 * parameters of those buttons are wired to top-level functions by function reference.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight

import com.obvivio.basic.R

import com.obvivio.base_compose.VerticalSpacer

import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes


import app.theme3.AppFonts
import app.theme3.ExtendedColors

internal object ReviewCardFooterSingletons {
  private val allDoneLambda: @Composable () -> Unit =
    @Composable { AllDoneContent() }

  /**
   * Typed as a RowScope extension so it fits row content slots such as a material Button's content
   * parameter, where the icon and text become row children.
   */
  val addMoreButtonLambda: @Composable RowScope.() -> Unit =
    @Composable { AddMoreButtonContent() }

  val correctLambda: @Composable RowScope.() -> Unit =
    @Composable { CorrectedContent() }

  @Composable
  private fun RowScope.AddMoreButtonContent() {
    // The size is fixed at the 24 layout size, and the tint filter paints the drawable in a single
    // theme color in place of its own colors.
    Image(
      painterResource(R.drawable.addMoreIcon),
      contentDescription = null,
      modifier = Modifier.Companion.size(LayoutSizes.size24),
      colorFilter = ColorFilter.Companion.tint(ExtendedColors.extraColor08),
    )

    Text(
      text = "Add More from This Photo",
      color = ExtendedColors.extraColor03,
      fontSize = FontSizes.fontSize14,
      fontWeight = FontWeight.Companion.Medium,
      fontFamily = AppFonts.primary(),
    )
  }

  @Composable
  private fun RowScope.CorrectedContent() {
    // With no size modifier, the vector's own intrinsic size sets the icon size; the tint uses the
    // same color as the label beside it.
    Image(
      imageVector = ImageVector.vectorResource(R.drawable.correctIcon),
      contentDescription = null,
      colorFilter = ColorFilter.Companion.tint(ExtendedColors.extraColor04),
    )

    Text(
      modifier = Modifier.Companion.padding(start = GapSizes.size8),
      text = "This is Correct",
      color = ExtendedColors.extraColor04,
      fontSize = FontSizes.fontSize14,
      fontFamily = AppFonts.primary(),
    )
  }

  @Composable
  private fun AllDoneContent() {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // Two positional arguments, a null and a bare Modifier, follow the named ones; Kotlin
      // accepts that only while every named argument sits in its own declared position.
      ReviewCardFooterButtons(
        onClicked = ::onAllDoneFirstClick,
        onSecondClicked = ::onAllDoneSecondClick,
        onThirdClicked = ::onAllDoneThirdClick,
        isShrinkLaunch = false,
        text = "All Done",
        null,
        Modifier.Companion,
      )

      // Separates the all-done button group from the notify and track buttons below it.
      VerticalSpacer(height = GapSizes.size24)

      NotifyOrTrackButtons(
        primaryText = "Notify me when tracked",
        onClicked = ::onNotifyClick,
        onSecondClicked = ::onTrackManuallyClick,
        secondaryText = "Track Manually",
      )
    }
  }
}

private fun onAllDoneFirstClick() { }
private fun onAllDoneSecondClick() { }
private fun onAllDoneThirdClick() { }
private fun onNotifyClick() { }
private fun onTrackManuallyClick() { }
