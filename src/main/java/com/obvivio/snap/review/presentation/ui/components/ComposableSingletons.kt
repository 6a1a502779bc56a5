/*
 * Holds three composable lambdas: a field decoration that puts a text field's inner content on the
 * left of a full-size row, with a trailing expand-more icon; a preview that calls
 * reviewCardEditQuantity with sample data; and a wrapper that draws that preview on a white
 * Surface. The wrapper depends on the preview lambda, so renaming one means updating the other.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import reviewmodel.ReviewModels
import n50.Spacing
import com.obvivio.basic.R

/**
 * Composable lambdas for the edit-quantity field decoration and its preview.
 */
private object ComposableSingletons {
  /**
   * The caller passes the field's own content in as innerTextField, and this lambda only decides
   * where it sits.
   */
  val `innerTextFieldLambda` = @Composable { innerTextField: @Composable () -> Unit ->
      Row(Modifier.fillMaxSize().padding(horizontal = Spacing.horizontalPadding),
          Arrangement.SpaceBetween, Alignment.CenterVertically) {
        // weight(1f) gives the box all the width the icon leaves, so long text cannot push the
        // icon out of the row.
        Box(Modifier.weight(1f), Alignment.TopStart) {
          innerTextField()
        }
        Icon(Icons.Rounded.ExpandMore, stringResource(R.string.cd_expand_arrow_dropdown),
            tint = MaterialTheme.colors.secondaryVariant)
      }
  }

  /**
   * The selected quantity (0.0, "") and measure id 0L match none of the listed options, and both
   * trailing callbacks do nothing.
   */
  val `quantityPreviewLambda` = @Composable {
      reviewCardEditQuantity(ReviewModels.Quantity(0.0,
          ""), ReviewModels.Measure("", 0L, 0.0), listOf(
          ReviewModels.Quantity(1.0, "1"),
          ReviewModels.Quantity(1.25, "1.25"),
          ReviewModels.Quantity(2.0, "2.0"),
          ReviewModels.Quantity(3.0, "3.0")), listOf(
          ReviewModels.Measure("Bowl", 1L, 0.0),
          ReviewModels.Measure("Plate", 2L, 0.0), ReviewModels.Measure("Bottle",
          3L, 0.0)) , {  },  {  })
  }

  /**
   * The white Surface gives the preview a fixed background.
   */
  val `surfacePreviewLambda` = @Composable {
      Surface(color = Color.White) { quantityPreviewLambda() }
  }
}
