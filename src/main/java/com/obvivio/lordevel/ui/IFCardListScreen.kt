/*
 * Renders a selection screen: a header with the screen title and subtitle, followed by one card
 * per entry from screenUIData.cards(). Selection is hoisted, so IFScreen keeps no state of its
 * own: the caller passes the current selectedCard and gets taps back through onCardSelected.
 * IFScreen turns that selection into a plain integer id, and each IFCard compares the id with its
 * own cardId to decide whether its radio button is checked. Disabled cards draw no radio button
 * and ignore taps, so they can never be reported as selected.
 */
package com.obvivio.lordevel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import screendata.IFScreenUIData

import theme.IFThemeColors

import n50.AppTypography
import designsystem.RadioSizes
import n50.ShapeTokens
import n50.SizeTokens
import n50.Spacing

import androidx.core.graphics.ColorUtils

@Composable
fun IFScreen(
  modifier: Modifier = Modifier,
  screenUIData: IFScreenUIData,
  selectedCard: IFCardUIModel? = null,
  onCardSelected: (IFCardUIModel) -> Unit
) {

  // Padding is applied to the start, top and end only, so the bottom edge of the list has no inset
  // from this modifier.
  LazyColumn(
    modifier = modifier.padding(
      start = Spacing.small(),
      top = Spacing.small(),
      end = Spacing.small()
    )
  ) {
    // The header and every card sit inside this one item, so the LazyColumn treats the whole
    // screen as a single entry and composes all cards together rather than one at a time as they
    // scroll into view.
    item {
      Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        Text(
          text = screenUIData.title(),
          fontWeight = FontWeight.Medium,
          fontSize = AppTypography.titleSize(),
          color = IFThemeColors.primaryText(),
          textAlign = TextAlign.Start
        )

        Spacer(modifier = Modifier.size(Spacing.medium()))

        Text(
          text = screenUIData.subtitle(),
          fontSize = AppTypography.subtitleSize(),
          color = IFThemeColors.secondaryText(),
          textAlign = TextAlign.Start
        )
        Spacer(modifier = Modifier.size(Spacing.large()))
      }
      // -1 when no card is selected
      val selectedId = selectedCard?.cardId ?: -1
      // Cards are emitted in the order cards() returns them, and each one gets the same
      // selectedId, so at most the cards sharing that id show as checked.
      screenUIData.cards().forEach { each ->
        IFCard(
          data = each,
          selectedId = selectedId,
          onSelect = { card ->
            onCardSelected(card)
          }
        )
        // This gap follows every card, including the last one.
        Spacer(modifier = Modifier.size(Spacing.small()))
      }
    }
  }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun IFCard(
  data: IFCardUIModel,
  selectedId: Int,
  onSelect: (IFCardUIModel) -> Unit
) {

  // The status colour drives both the label text and, through its translucent copy below, the
  // label tile background, with gray passed as the default.
  val colors = ColorUtils.statusColor(
    color = data.status(),
    defaultColor = Color.Gray
  )

  // Same hue at 10% opacity, so the label tile is a light tint of the text colour drawn on top of
  // it.
  val labelBackgroundColor = colors.copy(alpha = 0.10f)

  // Tapping anywhere on an enabled card selects it, the same as tapping its radio button.
  Card(
    onClick = {
      if (!data.isDisabled()) {
        onSelect(data)
      }
    },
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(Spacing.small()),
    backgroundColor = Color.White,
    border = null,
    elevation = 0.dp,
  ) {

    // A fixed 112dp height keeps every card the same size no matter how long its title or subtitle
    // is, with the content centred vertically.
    Column(
      modifier = Modifier.height(112.dp).fillMaxWidth(),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.Start
    ) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
      ) {
        // Square tile of cardSize on each side that holds the status label.
        Card(
          modifier = Modifier
            .padding(start = Spacing.small())
            .height(SizeTokens.cardSize())
            .width(SizeTokens.cardSize()),
          shape = RoundedCornerShape(ShapeTokens.innerCardRadius()),
          backgroundColor = labelBackgroundColor,
          border = null,
          elevation = 0.dp,
        ) {

          Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
          ) {
            // A null label shows as an empty string, so the tinted tile still appears but has no
            // text in it.
            Text(
              text = "${data.label() ?: ""}",
              color = colors,
              fontSize = AppTypography.Label.fontSize(),
              fontWeight = FontWeight.SemiBold,
              textAlign = TextAlign.Center
            )
          }
        }

        Column(
          modifier = Modifier
            .padding(start = Spacing.small(), end = Spacing.small()),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
          ) {
            // The title is capped at 120dp wide and two lines so the detail chip beside it keeps
            // room in the row.
            Text(
              modifier = Modifier.widthIn(max = 120.dp),
              text = data.title,
              color = IFThemeColors.primaryText(),
              fontWeight = FontWeight.Medium,
              fontSize = AppTypography.titleSize(),
              textAlign = TextAlign.Start,
              maxLines = 2
            )
            // The chip and the spacer before it appear only when detail is non-empty, so cards
            // without detail get no stray gap.
            if (data.detail().isNotEmpty()) {
              Spacer(modifier = Modifier.size(Spacing.medium()))
              Text(
                modifier = Modifier
                  .background(
                    color = IFThemeColors.cardBackground(),
                    shape = RoundedCornerShape(ShapeTokens.chipRadius())
                  )
                  .padding(
                    start = Spacing.medium(),
                    top = Spacing.chipPadding(),
                    end = Spacing.medium(),
                    bottom = Spacing.chipPadding()
                  ),
                text = data.detail(),
                color = IFThemeColors.secondaryText(),
                fontSize = AppTypography.detailSize(),
                textAlign = TextAlign.Center
              )
            }
          }
          Spacer(modifier = Modifier.size(Spacing.medium()))
          Text(
            text = data.subtitle(),
            fontSize = AppTypography.subtitleSize(),
            color = IFThemeColors.secondaryText(),
            textAlign = TextAlign.Start
          )
        }
        // Disabled cards skip the spacer and the radio button, so their row ends right after the
        // text column.
        if (!data.isDisabled()) {
          // The weighted spacer fills the leftover row width, which pushes the radio button to the
          // end edge.
          Spacer(modifier = Modifier.weight(1f).fillMaxHeight())

          // A card whose cardId is null never shows as selected, even though an empty selection
          // also maps selectedId to -1.
          val isSelected = data.cardId != null && selectedId == data.cardId
          val radioColor = IFThemeColors.radioColor()

          // No disabled check is needed here because this button is composed only for enabled
          // cards.
          RadioButton(
            selected = isSelected,
            onClick = {
              onSelect(data)
            },
            modifier = Modifier
              .padding(end = Spacing.small())
              .height(RadioSizes.size())
              .width(RadioSizes.size()),
            colors = RadioButtonDefaults.colors(
              selectedColor = radioColor,
              unselectedColor = radioColor
            )
          )
        }
      }
    }
  }
}
