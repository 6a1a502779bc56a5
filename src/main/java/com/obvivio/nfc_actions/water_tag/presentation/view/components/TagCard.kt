/*
 * Shows an editable tag name beside a round tag image inside a flat card, with an optional
 * dropdown for picking one of the known tags. The composable keeps three pieces of remembered
 * state: whether the menu is open, the measured size of the text field, and the text shown. Typing
 * updates that text and reports each new value through onValueChange. Picking a menu entry reports
 * only its index through onDropdownMenuItemClick, then copies that entry's name into the field.
 * The arrow icon and the menu appear only when tagList holds more than one entry.
 */
package com.obvivio.nfc_actions.water_tag.presentation.view.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.obvivio.common_compose.image.AsyncImage
import n50.AppDimens
import n50.AppTypography
import n50.Spacing
import model.StatusModels
import com.obvivio.basic.R
import theme.AppColors
import app.theme3.AppFonts

/**
 * With the default enabled = false the text field cannot be edited, so the name changes only
 * through the dropdown.
 */
@Composable
fun TagCard(
    imageUrl: String?,
    currentTagName: String,
    tagList: List<StatusModels>,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onValueChange: (String) -> Unit,
    onDropdownMenuItemClick: (labelPosition: Int) -> Unit,
) {
    // Both the arrow icon and the menu item clicks change this flag, and the icon picks up or down
    // from it.
    val isExpanded = remember { mutableStateOf(false) }
    // Measured size of the text field, used to match the dropdown width
    val tagSize: MutableState<Size> = remember { mutableStateOf(Size.Zero) }
    // The starting text comes from currentTagName once, on the first composition. Later changes to
    // that parameter do not reset it. Only typing or choosing a menu item changes it after that.
    val tagValue = remember { mutableStateOf(currentTagName) }

    // Elevation 0 keeps the card flat, so it is set apart only by its background colour.
    Card(
        backgroundColor = AppColors.cardBackground(),
        shape = MaterialTheme.shapes.large,
        elevation = 0.dp,
        modifier = modifier
    ) {
        // The image comes first, and fillMaxWidth on the text field then gives it the rest of the
        // row's width.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.horizontal())
        ) {
            // Percent 50 rounds every corner by half the side, so the square icon-sized image is
            // drawn as a circle. A null description marks it as decorative.
            AsyncImage(
                imageUrl = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(AppDimens.iconSize())
                    .clip(RoundedCornerShape(50)),
                placeholder = R.drawable.tagPlaceholder,
            )

            // Each layout pass stores the field's size in pixels in tagSize, so the menu below can
            // match its width.
            TextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        tagSize.value = coordinates.size.toSize()
                    },
                value = tagValue.value,
                onValueChange = {
                    tagValue.value = it
                    onValueChange(tagValue.value)
                },
                enabled = enabled,
                textStyle = TextStyle(
                    fontSize = AppTypography.textSize(),
                    fontFamily = AppFonts.textFont(),
                    color = MaterialTheme.colors.primary
                ),
                placeholder = {
                    Text(
                        text = stringResource(id = R.string.emptyTagName),
                        fontSize = AppTypography.textSize(),
                        fontFamily = AppFonts.textFont(),
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
                    )
                },
                trailingIcon = {
                    if (tagList.size > 1) {
                        // The clickable modifier sits on the icon alone, so a tap on the text does
                        // not open the menu.
                        Icon(
                            imageVector = if (isExpanded.value) Icons.Filled.KeyboardArrowUp
                            else Icons.Filled.KeyboardArrowDown,
                            contentDescription = "arrow",
                            modifier = Modifier
                                .clickable {
                                    // Toggling instead of only setting true lets a second tap on
                                    // the arrow close the menu.
                                    isExpanded.value = !isExpanded.value
                                },
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Text,
                ),
                singleLine = true,
                maxLines = 1,
                colors = TextFieldDefaults
                    .textFieldColors(
                        backgroundColor = MaterialTheme.colors.surface,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                    ),
            )
            // With zero or one tag there is nothing to choose, so no menu is built. Its arrow is
            // hidden by the same check.
            if (tagList.size > 1)
                // The stored pixel width becomes dp through the current density. For example, 720
                // px at density 2.0 gives 360.dp. Before the first layout the size is Size.Zero,
                // so the width would be 0.dp.
                DropdownMenu(
                    expanded = isExpanded.value,
                    onDismissRequest = { isExpanded.value = false },
                    modifier = Modifier.width(with(LocalDensity.current) { tagSize.value.width.toDp() })
                ) {
                    // The index passed back is the item's position in tagList. Callers must map it
                    // against the same list they passed in. The click also sets the field text and
                    // closes the menu, but it does not call onValueChange.
                    tagList.forEachIndexed { index, it ->
                        DropdownMenuItem(
                            onClick = {
                                onDropdownMenuItemClick(index)
                                tagValue.value = it.tagName()
                                isExpanded.value = false
                            },
                            content = {
                                Text(
                                    text = it.tagName().ifEmpty {
                                        // An empty tag name falls back to the same string resource
                                        // the text field uses as its placeholder, so blank tags
                                        // still get a readable menu row.
                                        stringResource(id = R.string.emptyTagName)
                                    },
                                    fontSize = AppTypography.textSize(),
                                    fontFamily = AppFonts.textFont(),
                                    color = MaterialTheme.colors.primary
                                )
                            },
                        )
                    }
                }

        }
    }
}
