/*
 * Renders two tappable card rows: a one-line message card ending in a chevron, and a status row
 * with a title, an optional subtitle and one trailing item picked from the state. Each takes an
 * onClick lambda from the caller. The status row routes that lambda either to the whole row or to
 * a CTA button, depending on which of imageUrl and ctaText are set.
 */
package com.obvivio.new_gen.cgm

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.brew.HmIcon
import com.obvivio.brew.MiniButtonLabel
import com.obvivio.brew.Text

import com.obvivio.brew.BrewTheme as AppTheme
import theme.Card

import n50.AppDimens
import n50.Spacing

@Composable
public fun CgmExtraCard(
  message: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // The Card takes onClick itself, so the whole card is the tap target, and fillMaxWidth is
  // chained onto whatever modifier the caller passed.
  Card(
    onClick = onClick,
    modifier = modifier.fillMaxWidth(),
    backgroundColor = AppTheme.backgrounds().card()
  ) {
    Row(
      modifier = Modifier.fillMaxWidth()
        .padding(Spacing.contentPadding()),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // weight(1f) gives the text all width the chevron does not need, so a long message wraps and
      // the chevron stays at the end.
      Text(
        message,
        modifier = Modifier.weight(1f),
        color = AppTheme.colors().textPrimary(),
        fontWeight = AppTheme.fontWeights().heading(),
        style = AppTheme.typography().label()
      )
      HmIcon(Icons.Rounded.ChevronRight, null)
    }
  }
}

@Composable
fun CgmStatus(
  data: StatusModels.StatusCardState,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  values: PaddingValues = PaddingValues()
) {
  var rowModifier = modifier.fillMaxWidth()
  // With ctaText "Connect" and imageUrl null the row stays unclickable; with both set, or with
  // ctaText null, the row gets the click.
  if (data.ctaText == null || data.imageUrl != null) {
    // The whole row is clickable only when no CTA button is shown; with a CTA button, the
    // MiniButtonLabel alone carries onClick, so a tap on the row does not fire it twice.
    rowModifier = rowModifier.clickable(onClick = onClick)
  }
  // clickable sits before both paddings, so the tap area includes them; caller values add to
  // contentPadding rather than replacing it.
  Row(
    modifier = rowModifier
      .padding(Spacing.contentPadding())
      .padding(values),
    horizontalArrangement = Arrangement.spacedBy(Spacing.itemSpacing()),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
      horizontalAlignment = Alignment.Start
    ) {
      Text(
        data.title,
        modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
        color = AppTheme.colors().textPrimary(),
        fontWeight = AppTheme.fontWeights().heading(),
        style = AppTheme.typography().title()
      )
      // With a null subtitle the column holds only the title, which spacedBy centers vertically.
      if (data.subtitle != null) {
        Text(
          data.subtitle,
          modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
          color = AppTheme.colors().textSecondary(),
          maxLines = 2,
          style = AppTheme.typography().body()
        )
      }
    }
    // Trailing slot shows exactly one item: the image wins over the CTA, so a card with both an
    // imageUrl and ctaText shows no button and the clickable row is its tap target.
    if (data.imageUrl != null) {
      // The empty placeholder draws nothing while the image loads, and the null contentDescription
      // marks the image as decorative.
      BaseAsyncImage(
        url = data.imageUrl,
        contentDescription = null,
        modifier = Modifier
          .padding(end = Spacing.contentPadding())
          .size(AppDimens.imageSize())
          .clip(CircleShape),
        placeholder = {}
      )
    } else if (data.ctaText != null) {
      MiniButtonLabel(label = data.ctaText, onClick = onClick)
    } else {
      // This chevron shows only when imageUrl and ctaText are both null, a case in which the whole
      // row is clickable.
      HmIcon(Icons.Rounded.ChevronRight, null, modifier = Modifier.padding(end = Spacing.itemSpacing()))
    }
  }
}
