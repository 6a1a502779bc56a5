/*
 * Renders a card with a round image beside a single-line text field for a tag name, plus a
 * dropdown for choosing from a list of tags. The field keeps its own text state, seeded from
 * currentTagName; each keystroke updates that state and then forwards the new text through
 * onValueChange. When tagList has more than one entry, a trailing arrow opens a menu as wide as
 * the measured text field. Picking an entry reports its index, copies its name into the field and
 * closes the menu.
 */
package app.mellalor.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.obvivio.basic.R
import app.theme3.AppFonts
import com.obvivio.brew.AppColors as ColorPalette
import app.theme3.ExtendedColors
import app.mellalor.model.TagData
import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

@Composable
fun TagCard(
    imageUrl: String?,
    currentTagName: String,
    tagList: List<TagData>,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onValueChange: (value: String) -> Unit,
    onDropdownMenuItemClick: (index: Int) -> Unit,
) {

    // Menu visibility; the trailing arrow toggles it, and either dismissing the menu or picking an
    // item sets it back to false.
    var dropdownIsExpanded by remember { mutableStateOf(false) }
    // Pixel size of the text field, written by its onGloballyPositioned callback; it stays
    // Size.Zero until the first layout, so a menu drawn before then gets a width of 0.dp.
    var anchorSize by remember { mutableStateOf(Size.Zero) }
    // remember has no key, so the initial currentTagName is kept across recompositions; a
    // different currentTagName passed in later does not replace what the field shows.
    var textState by remember { mutableStateOf(currentTagName) }

    val shape = MaterialTheme.shapes.large
    val backgroundColor = ColorPalette.cardBackground

    Card(
        modifier = modifier,
        shape = shape,
        backgroundColor = backgroundColor,
        elevation = 0.dp,
    ){
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.size16, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {

            // RoundedCornerShape(50) means 50 percent corners, so the 40-size square is clipped to
            // a circle; placeholderRes supplies the image when imageUrl is null or still loading.
            AsyncImage(
                modifier = Modifier
                    .size(LayoutSizes.size40)
                    .clip(RoundedCornerShape(50)),
                model = imageUrl,
                placeholderRes = R.drawable.imagePlaceholder,
                contentDescription = null,
            )

            // The field fills the rest of the row, and its measured size becomes the dropdown
            // width, so the menu lines up with the field rather than the whole card.
            TextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        anchorSize = coordinates.size.toSize()
                    },
                value = textState,
                onValueChange = { value ->
                    textState = value
                    onValueChange(textState)
                },
                enabled = enabled,
                textStyle = TextStyle(
                    color = MaterialTheme.colors.primary,
                    fontSize = FontSizes.size16,
                    fontFamily = AppFonts.fontFamily(),
                ),
                trailingIcon = {
                    if (tagList.size > 1) {
                        // The icon reflects the current menu state, so the arrow image switches
                        // each time the menu opens or closes.
                        val iconId = if (dropdownIsExpanded) R.drawable.expandedIcon else R.drawable.collapsedIcon
                        Icon(
                            modifier = Modifier.clickable { dropdownIsExpanded = !dropdownIsExpanded },
                            imageVector = ImageVector.vectorResource(id = iconId),
                            contentDescription = "arrow",
                        )
                    }
                },
                placeholder = {
                    Text(
                        text = stringResource(id = R.string.tagNamePlaceholder),
                        color = ExtendedColors.extraColor13,
                        fontSize = FontSizes.size16,
                        fontFamily = AppFonts.fontFamily(),
                    )
                },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Text,
                ),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = MaterialTheme.colors.surface,
                    focusedIndicatorColor = Color.Transparent, //hide the indicator
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                )
            )

            // Uses the same size check as the trailing icon, so the arrow and the menu either both
            // appear or neither does; with zero or one tag there is nothing to choose.
            if (tagList.size > 1) {
                // anchorSize is in pixels, so LocalDensity converts it to dp; for example, 600 px
                // at density 2.0 gives a width of 300.dp.
                DropdownMenu(
                    modifier = Modifier.width(with(LocalDensity.current) { anchorSize.width.toDp() }),
                    expanded = dropdownIsExpanded,
                    onDismissRequest = {
                        dropdownIsExpanded = false
                    },
                ) {
                    // The index passed back is the item's position in tagList. Selecting an item
                    // sets textState directly without calling onValueChange, so the caller learns
                    // of the choice only through onDropdownMenuItemClick.
                    tagList.forEachIndexed { index, tag ->
                        DropdownMenuItem(onClick = {
                            onDropdownMenuItemClick(index)
                            textState = tag.tagName
                            dropdownIsExpanded = false
                        }) {
                            // An empty tagName is shown in the menu using the emptyTagName string.
                            // The field itself receives the empty text, however, so it shows its
                            // own placeholder instead.
                            Text(
                                text = tag.tagName.ifEmpty { stringResource(id = R.string.emptyTagName) },
                                color = MaterialTheme.colors.primary,
                                fontSize = FontSizes.size16,
                                fontFamily = AppFonts.fontFamily(),
                            )
                        }
                    }
                }
            }

        }
    }
}
