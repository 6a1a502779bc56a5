/*
 * Shows a screen where the user steps an integer value up or down, with a title, a description, an
 * optional status message and a bottom call to action. EditScreen reads everything it shows from
 * the EditState it receives and reports back, next and step events through its callbacks, so the
 * value itself only changes when the caller sends a new state. The one local state it keeps is
 * whether an error hint is visible. EditBar draws the minus button, the value and the plus button
 * in a row, and buildValueWithUnit formats the value with its unit.
 */
package app.offset.edit

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.obvivio.cgm.offset.presentation.OffsetScreenState2.EditState
import offset.presentation.components.OffsetBottomCta
import offset.presentation.components.OffsetTopAppBar
import com.obvivio.basic.R
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.StrokeWidths
import app.theme3.ExtendedColors
import app.theme3.AppFonts.bodyFontFamily
import app.theme3.AppFonts.titleFontFamily

/**
 * The step callbacks only report the tap; the shown number changes only when a new EditState
 * arrives with a different editedValue and enabled flags.
 */
@Composable
fun EditScreen(
  data: EditState,
  onBackClick: () -> Unit,
  onNextScreenClick: () -> Unit,
  onIncrement: () -> Unit,
  onDecrement: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Sends the system back gesture to the same callback as the toolbar arrow, so both ways out
  // behave alike.
  BackHandler(onBack = onBackClick)

  // When data.toolbarText is null, the title falls back to the editTitle string resource.
  Scaffold(
    modifier = modifier,
    topBar = {
      val toolbarText =
        data.toolbarText ?: stringResource(id = R.string.editTitle)
      OffsetTopAppBar(
        onBackClick = onBackClick,
        title = toolbarText
      )
    }
  ) { paddingValues ->
    var isErrorShown by remember { mutableStateOf(false) }

    // The divider sits in the scaffold content before the column, so paddingValues are not applied
    // to it.
    Divider(thickness = StrokeWidths.sizeHalf)
    Column(
      modifier =
        Modifier
          .fillMaxSize()
          .padding(paddingValues = paddingValues),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {

      Spacer(modifier = Modifier.height(GapSizes.size32))

      Text(
        text = data.title,
        modifier =
          Modifier.padding(
            horizontal = GapSizes.size16
          ),
        fontSize = FontSizes.fontSize16,
        fontFamily = titleFontFamily()
      )

      Spacer(modifier = Modifier.height(GapSizes.size8))

      Text(
        text = data.description,
        modifier =
          Modifier.padding(
            horizontal = GapSizes.size16
          ),
        color = ExtendedColors.extraColor05,
        fontSize = FontSizes.fontSize14,
        fontFamily = bodyFontFamily()
      )

      Spacer(modifier = Modifier.height(GapSizes.size32))

      // Tapping the value turns the error hint on, because the number cannot be typed. A later tap
      // on either step button runs the caller's handler first and then hides the hint again.
      EditBar(
        value = data.editedValue,
        isEdited = data.isEdited,
        isIncEnabled = data.incCtaEnabled,
        isDecEnabled = data.decCtaEnabled,
        onValueClick = {
          isErrorShown = true
        },
        onIncrementClick = {
          onIncrement()
          isErrorShown = false
        },
        onDecrementClick = {
          onDecrement()
          isErrorShown = false
        }
      )

      Spacer(modifier = Modifier.height(GapSizes.size24))

      // The message row appears only while offsetChangedByMessage is non-null.
      data.offsetChangedByMessage?.let { msg ->
        Text(
          text = msg,
          modifier =
            Modifier.padding(
              horizontal = GapSizes.size16
            ),
          fontSize = FontSizes.fontSize12,
          fontFamily = bodyFontFamily()
        )
      }

      // The hint and the 16-unit gap above it are added and removed together, so no empty gap
      // stays behind when the hint is hidden.
      if (isErrorShown) {
        Spacer(modifier = Modifier.height(GapSizes.size16))
        Text(
          text =
            stringResource(id = R.string.editError),
          modifier =
            Modifier.padding(
              horizontal = GapSizes.size16
            ),
          color = MaterialTheme.colors.error,
          fontSize = FontSizes.fontSize12,
          fontFamily = bodyFontFamily()
        )
      }

      // A weighted spacer takes up all the free height in the column, which keeps the bottom call
      // to action pinned to the bottom.
      Spacer(modifier = Modifier.weight(1f))

      OffsetBottomCta(
        onClick = onNextScreenClick,
        enabled = data.ctaEnabled,
        ctaText = data.ctaText,
        modifier =
          Modifier
            .padding(GapSizes.size16)
            .fillMaxWidth()
      )
    }
  }
}

/**
 * The text field acts only as a styled display: it is disabled and read-only and its change
 * handler does nothing, so the number never changes here. A tap on it only fires onValueClick.
 */
@Composable
private fun EditBar(
  value: Int,
  isEdited: Boolean,
  isIncEnabled: Boolean,
  isDecEnabled: Boolean,
  onValueClick: () -> Unit,
  onIncrementClick: () -> Unit,
  onDecrementClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  Row(
    modifier = modifier,
    horizontalArrangement =
      Arrangement.spacedBy(
        GapSizes.size8
      ),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Decrement Button
    IconButton(
      onClick = onDecrementClick,
      enabled = isDecEnabled
    ) {
      // The icon tint follows the same flag as the button's enabled state, so a button that is
      // switched off also looks switched off.
      DecrementIcon(isEnabled = isDecEnabled)
    }

    // The interaction source is remembered so it lasts across recompositions, and passing a null
    // indication means tapping the value shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Weight 1 makes the field fill the row width left between the two icon buttons. The
    // background is set before the padding, so the white rounded shape covers the padded area as
    // well.
    BasicTextField(
      value =
        TextFieldValue(
          buildValueWithUnit(
            value,
            stringResource(id = R.string.valueUnit)
          )
        ),
      onValueChange = {},
      enabled = false,
      readOnly = true,
      modifier =
        Modifier
          .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onValueClick
          )
          .weight(1f)
          .background(
            color = Color.White,
            shape = MaterialTheme.shapes.medium
          )
          .heightIn(min = ImageSizes.size48)
          .padding(
            horizontal = GapSizes.size16,
            vertical = GapSizes.size8
          )
          .clip(MaterialTheme.shapes.medium),
      maxLines = 1,
      singleLine = true,
      textStyle =
        LocalTextStyle.current.copy(
          color =
            if (isEdited)
              MaterialTheme.colors.primary
            else
              ExtendedColors.extraColor13,
          textAlign = TextAlign.Center
        )
    )

    // Increment Button
    IconButton(
      onClick = onIncrementClick,
      enabled = isIncEnabled
    ) {
      IncrementIcon(isIncEnabled)
    }
  }
}

/**
 * Uses the primary color when enabled and extraColor13 when not, the same pair the value text uses
 * for edited and unedited.
 */
@Composable
private fun DecrementIcon(
  isEnabled: Boolean
) {
  val iconTint = if (isEnabled) MaterialTheme.colors.primary else ExtendedColors.extraColor13

  Icon(
    imageVector = ImageVector
      .vectorResource(R.drawable.decrementIcon),
    contentDescription = stringResource(id = R.string.decrementDescription),
    tint = iconTint
  )
}

/**
 * Chooses its tint the same way DecrementIcon does, but draws the increment drawable with its own
 * content description.
 */
@Composable
private fun IncrementIcon(
  isEnabled: Boolean
) {
  val iconTint = if (isEnabled) MaterialTheme.colors.primary else ExtendedColors.extraColor13

  Icon(
    imageVector = ImageVector
      .vectorResource(R.drawable.incrementIcon),
    contentDescription = stringResource(id = R.string.incrementDescription),
    tint = iconTint
  )
}

/**
 * Shows the number large and the unit small on one line. For a value of 5, the digit "5" is drawn
 * at fontSize24, then a space, then the unit string at fontSize14.
 */
private fun buildValueWithUnit(
  value: Int,
  unit: String
): AnnotatedString {
  return buildAnnotatedString {
    withStyle(
      style =
        SpanStyle(
          fontSize = FontSizes.LargeFontSizes.fontSize24
        )
    ) {
      append(value.toString())
    }

    // The space sits outside both styled spans, so it keeps the field's base text style.
    append(" ")

    withStyle(
      style =
        SpanStyle(
          fontSize = FontSizes.fontSize14
        )
    ) {
      append(unit)
    }
  }
}
