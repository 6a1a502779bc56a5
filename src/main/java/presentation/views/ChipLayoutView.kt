/*
 * Shows selectable chips in a wrapping row and, when needed, a free-text field beneath them.
 * ChipLayout shows the field if inputFieldUIData.showInputFieldAlways is set or any chip is both
 * selected and marked requireInputField. Chip taps go straight to onClick, so the caller owns
 * selection state. The field's text lives in local remembered state; every edit or clear updates
 * it and reports the new value through onInputChange, and hiding the field clears non-blank text
 * and reports "".
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.guide.ui.ChipUIData
import app.guide.ui.InputFieldUIData
import app.resources2.DrawableIds
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import kotlinx.collections.immutable.ImmutableList
import com.obvivio.basic.R

@Composable
fun ChipItem(
    data: ChipUIData,
    onClick: (ChipUIData) -> Unit
) {
    val isSelected = data.isSelected
    val chipLabel = data.title
    // The unchecked icon can only appear when showCheckBoxAlways is true and the chip is not
    // selected, because the icon is drawn only for showCheckBoxAlways or a selected chip.
    val iconRes = if (isSelected) R.drawable.checkIcon else R.drawable.uncheckIcon
    val tintColor = if (isSelected) AppColors.primaryText else AppColors.secondaryText
    val strokeColor = if (isSelected) AppColors.palette52 else AppTheme.colors.outline
    // This tinted fill is applied only behind the 16dp icon, not the whole chip; unselected chips
    // get no fill at all.
    val background = if (isSelected) AppColors.palette52.copy(0.1f) else Color.Transparent
    val roundedCornerShape = RoundedCornerShape(24.dp)
    // Clip comes before clickable so the press ripple stays inside the 24dp rounded outline.
    // Padding comes after clickable so the 8dp inset is also tappable.
    Row(
        modifier = Modifier
            .border(
                1.dp, strokeColor, roundedCornerShape
            )
            .clip(roundedCornerShape)
            .clickable {
                onClick(data)
            }
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = chipLabel,
            color = AppColors.primaryText,
            fontWeight = AppTheme.fontWeight.medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.labelLarge
        )

        if (data.showCheckBoxAlways || isSelected) {
            Image(
                painter = painterResource(iconRes),
                modifier = Modifier.size(16.dp)
                    .background(background, RoundedCornerShape(16.dp)),
                contentScale = ContentScale.Inside,
                contentDescription = null,
                colorFilter = ColorFilter.tint(tintColor)
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChipLayout(
    modifier: Modifier = Modifier,
    items: ImmutableList<ChipUIData>,
    inputFieldUIData: InputFieldUIData,
    onClick: (ChipUIData) -> Unit,
    onInputChange: (String) -> Unit
) {

    // For example, with showInputFieldAlways false, one selected chip with requireInputField true
    // shows the field. If the only selected chip has requireInputField false, the field is hidden
    // and its text is cleared below.
    val showInputField =
        inputFieldUIData.showInputFieldAlways || items.any { it.isSelected && it.requireInputField }

    // Remembered without a key, so inputText is read only on first composition; later changes to
    // inputFieldUIData.inputText do not replace what is already held here.
    val text = remember { mutableStateOf(inputFieldUIData.inputText) }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        FlowRow(
            Modifier
                .padding(top = 16.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            populateChips(items, onClick)
        }

        if (showInputField) {

            // This state is remembered inside the branch, so it is recreated each time the field
            // reappears. It starts from the current text, which is blank if the field was hidden
            // and cleared in between.
            val showCancel = remember { mutableStateOf(text.value.isNotBlank()) }

            Spacer(Modifier.height(16.dp))
            val textStyle: TextStyle = AppTheme.typography.bodyMedium
                .copy(fontWeight = AppTheme.fontWeight.regular)

            TextField(
                textStyle = textStyle,
                value = text.value,
                modifier = Modifier.fillMaxWidth().height(98.dp),
                onValueChange = { onInputChanged(onInputChange, showCancel, text, it) },
                placeholder = { renderLabel(inputFieldUIData) },
                trailingIcon = {
                    clearButton(
                        showCancel, onInputChange, text
                    )
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                shape = RoundedCornerShape(8.dp),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = AppTheme.colors.onSurface,
                    backgroundColor = Color.White,
                    cursorColor = AppColors.primaryText,
                    focusedIndicatorColor = Color.White,
                    unfocusedIndicatorColor = Color.White

                )
            )
        } else {
            // Input field is hidden: drop any text that was typed before
            if (text.value.isNotBlank()) {
                // Writing state during composition triggers another pass. The isNotBlank guard
                // makes the write and callback happen once, because the next pass sees blank text
                // and skips this block.
                text.value = ""
                onInputChange("")
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FlowRowScope.populateChips(
    items: ImmutableList<ChipUIData>,
    onClick: (ChipUIData) -> Unit
) {

    // Each click lambda captures its own chip, so onClick receives the chip that was tapped.
    items.forEach { chip ->
        ChipItem(chip) {
            onClick(chip)
        }
    }

}

@Composable
private fun clearButton(
    showCancel: MutableState<Boolean>,
    onInputChange: (String) -> Unit,
    text: MutableState<String>
) {
    // The box is exactly as wide as the 48dp image, so the TopEnd alignment of the image and the
    // box's TopStart place it the same way.
    Box(
        modifier = Modifier.fillMaxHeight().width(48.dp),
        contentAlignment = Alignment.TopStart
    ) {
        if (showCancel.value) {
            // The 48dp size with 16dp padding gives a 16dp visible icon inside a 48dp touch
            // target. The clip rounds the ripple.
            Image(
                painter = painterResource(DrawableIds.closeIcon),
                contentDescription = "",
                colorFilter = ColorFilter.tint(AppColors.palette32),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(48.dp)
                    .clip(RoundedCornerShape(40.dp))
                    .clickable {
                        onClearClick(onInputChange, text, showCancel)
                    }.padding(16.dp)
            )
        }
    }
}

/**
 * Clears the local text, reports the empty value to the caller, then hides the clear button,
 * matching what typing the text away would do.
 */
private fun onClearClick(
    onInputChange: (String) -> Unit,
    text: MutableState<String>,
    showCancel: MutableState<Boolean>
) {
    text.value = ""
    onInputChange("")
    showCancel.value = false
}

@Composable
private fun renderLabel(inputFieldUIData: InputFieldUIData) {
    // TextField shows this hint as its placeholder only while the entered text is empty.
    Text(
        text = inputFieldUIData.hint,
        color = AppTheme.colors.onSurfaceVariant,
        fontWeight = AppTheme.fontWeight.regular,
        style = AppTheme.typography.bodyMedium
    )

}

private fun onInputChanged(
    onInputChange: (String) -> Unit,
    showCancel: MutableState<Boolean>,
    text: MutableState<String>,
    newText: String
) {
    // The local state is updated first so the field shows the new value; the caller then receives
    // the same string.
    text.value = newText
    onInputChange(newText)
    // This uses isNotEmpty while the initial value uses isNotBlank. Typed spaces therefore show
    // the clear button, but whitespace-only starting text does not.
    showCancel.value = newText.isNotEmpty()

}
