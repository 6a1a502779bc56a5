/*
 * Renders a scrollable screen of selectable option cards with Jetpack Compose. IFScreen draws a
 * header from the setup model's title and description, then one IFCard per entry in its data list.
 * It gives each card the id of the currently chosen card, or -1 when no model is given, and each
 * card checks its radio button when its own cardId matches. No selection state is kept here: a
 * card reports a click through onSelect, IFScreen forwards it to onCardSelected, and the checked
 * radio only changes when the caller passes a different model back in. Cards marked active ignore
 * clicks and show no radio button.
 */
package lordevel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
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

import theme3.ChatColors
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes

import ui.color.ColorUtils2
import com.obvivio.lordevel.ui.IFCardUIModel
import lordevel.ui.IFSetupScreenUIModel as SetupScreenUiModel

/**
 * Draws one card: a tinted square with thumbTime on the left, then the title, an optional tag and
 * the description. The radio is checked only when cardId is non-null and equals selectedId; for
 * example, selectedId 3 checks the card with cardId 3, while selectedId -1 or a null cardId leaves
 * it unchecked. Both the card body and the radio call onSelect, and the radio exists only for
 * inactive cards, so every path that reaches onSelect comes from an inactive card.
 */
@Composable
fun IFCard(
    model: IFCardUIModel,
    selectedId: Int,
    onSelect: (IFCardUIModel) -> Unit
) {
    Card(
        // An active card cannot be selected again
        onClick = { if (!model.isActive) onSelect(model) },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(GapSizes.instance.size16),
        backgroundColor = Color.White,
        elevation = 0.dp
    ) {
        // The height is fixed at 112.dp rather than sized to the content, so cards with short and
        // long text line up at the same height, and the row is centred vertically inside it.
        Column(
            modifier = Modifier
                .height(112.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One colour drives the thumbnail: its background is this colour at 10% alpha and
                // its text is the full colour, so both follow the card's themeColor, with
                // Color.Gray passed as the default.
                val backColor = ColorUtils2.colorOrDefault(model.themeColor, Color.Gray)
                // The thumbnail is a fixed 72 by 72 square, inset from the card's start edge by
                // the same 16 gap used elsewhere on the card.
                Card(
                    modifier = Modifier
                        .padding(start = GapSizes.instance.size16)
                        .height(ImageSizes.instance.size72)
                        .width(ImageSizes.instance.size72),
                    backgroundColor = backColor.copy(alpha = 0.1f),
                    shape = RoundedCornerShape(SpacingSizes.instance.size8),
                    elevation = 0.dp
                ) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // A null thumbTime becomes empty text, so the tinted square is still drawn
                        // with nothing inside it.
                        Text(
                            text = model.thumbTime ?: "",
                            color = backColor,
                            textAlign = TextAlign.Center,
                            fontSize = FontSizes.LargeFontSizes.instance.fontSize24,
                            fontWeight = FontWeight.SemiBold
                        )

                    }
                }
                // Padding on both sides keeps the text clear of the thumbnail on the left and of
                // the radio button, or the card edge, on the right.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = !model.isActive)
                        .padding(start = GapSizes.instance.size16, end = GapSizes.instance.size16),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The title is capped at 120.dp and two lines, so a long title wraps
                        // instead of pushing the tag chip out of the row.
                        Text(
                            text = model.title,
                            color = ChatColors.colorTextDark,
                            textAlign = TextAlign.Start,
                            fontSize = FontSizes.instance.fontSize16,
                            fontWeight = FontWeight.Medium,
                            maxLines = 2,
                            modifier = Modifier.widthIn(max = 120.dp)
                        )
                        // The spacer sits inside this check, so a card with an empty tag shows no
                        // chip and no stray gap after the title.
                        if (model.tag.isNotEmpty()) {
                            Spacer(modifier = Modifier.size(GapSizes.instance.size8))
                            Text(
                                text = model.tag,
                                color = ChatColors.colorDivider,
                                textAlign = TextAlign.Center,
                                fontSize = FontSizes.instance.fontSize10,
                                modifier = Modifier
                                    .background(
                                        color = ChatColors.colorBackgroundLight,
                                        shape = RoundedCornerShape(SpacingSizes.instance.size4)
                                    )
                                    .padding(
                                        start = GapSizes.instance.size8,
                                        end = GapSizes.instance.size8,
                                        top = GapSizes.instance.size4,
                                        bottom = GapSizes.instance.size4
                                    )
                            )
                        }
                    }
                    // The gap is added whether or not a tag is present, so the description always
                    // starts 8 below the title row.
                    Spacer(modifier = Modifier.size(GapSizes.instance.size8))
                    Text(
                        text = model.desc,
                        color = ChatColors.colorDivider,
                        textAlign = TextAlign.Start,
                        fontSize = FontSizes.instance.fontSize14,
                    )
                }
                // Active cards get no radio button, and their text column is not filled, so it
                // ends where its content ends instead of pushing to the right edge.
                if (!model.isActive) {
                    // The weighted text column takes all width left in the row, which pins the radio
                    // button to the end regardless of title or description length.
                    RadioButton(
                        modifier = Modifier
                            .padding(end = GapSizes.instance.size16)
                            .height(LayoutSizes.instance.size24)
                            .width(LayoutSizes.instance.size24),
                        colors = RadioButtonDefaults.colors(
                            selectedColor = ChatColors.colorPrimaryDark,
                            unselectedColor = ChatColors.colorPrimaryDark,
                        ),
                        selected = model.cardId?.let { selectedId == it } ?: false,
                        onClick = { onSelect(model) },
                    )
                }

            }
        }
    }
}

/**
 * model is the caller's current selection and is used only for its cardId; a null model or a null
 * cardId both send -1 to every card.
 */
@Composable
fun IFScreen(
    modifier: Modifier = Modifier,
    screenUIData: SetupScreenUiModel,
    model: IFCardUIModel? = null,
    onCardSelected: (IFCardUIModel) -> Unit
) {
    // Padding is applied on the start, top and end only, so the last card's trailing spacer is the
    // only space at the bottom of the list.
    LazyColumn(
        modifier =
        modifier
            .padding(start = GapSizes.instance.size16, top = GapSizes.instance.size16, end = GapSizes.instance.size16),
    ) {
        // The header and all the cards sit in a single lazy item, so every card is composed
        // together with the header rather than one item per card.
        item {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = screenUIData.title,
                    color = ChatColors.colorTextDark,
                    textAlign = TextAlign.Start,
                    fontSize = FontSizes.instance.fontSize16,
                    fontWeight = FontWeight.Medium,
                )
                Spacer(modifier = Modifier.size(GapSizes.instance.size8))
                Text(
                    text = screenUIData.desc,
                    color = ChatColors.colorDivider,
                    textAlign = TextAlign.Start,
                    fontSize = FontSizes.instance.fontSize14,
                )
                Spacer(modifier = Modifier.size(GapSizes.instance.size24))
            }
            // Cards appear in the order of the data list, and each one, the last included, is
            // followed by a 16 gap.
            screenUIData.data.forEach {
                // The lambda forwards the card's own model unchanged, so the caller receives the
                // full IFCardUIModel that was clicked and not just its id.
                IFCard(it, model?.cardId ?: -1) { selected ->
                    onCardSelected(selected)
                }
                Spacer(modifier = Modifier.size(GapSizes.instance.size16))
            }
        }
    }
}
