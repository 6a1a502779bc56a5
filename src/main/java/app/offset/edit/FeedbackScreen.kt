/*
 * Renders a feedback form screen with Compose: a top bar, title and description text, a text field
 * and a bottom call-to-action button. FeedbackScreen keeps no state of its own. The typed text and
 * the button's enabled flag come in from the caller, and each edit goes back out through
 * onFeedbackChange, so the caller must pass the new text back in for the field to change. System
 * back and the top bar's back arrow both call onBackClick.
 */
package app.offset.edit

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.obvivio.cgm.offset.presentation.OffsetScreenState2.FeedbackState
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import offset.presentation.components.OffsetBottomCta
import offset.presentation.components.OffsetTopAppBar
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.StrokeWidths

/**
 * Static texts come from data, and the field's current text comes from feedbackState. The caller
 * decides isEnabled, and nothing here derives it from the text.
 */
@Composable
fun FeedbackScreen(
    data: FeedbackState,
    feedbackState: String,
    isEnabled: Boolean,
    onBackClick: () -> Unit,
    onFeedbackChange: (String) -> Unit,
    onNextScreenClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // While this screen is in composition, the system back press goes to onBackClick instead of
    // the default back handling.
    BackHandler(onBack = onBackClick)
    // The Scaffold's inner padding reaches FeedbackContent as its last argument, which keeps the
    // content below the top bar.
    Scaffold(
        modifier = modifier,
        topBar = { FeedbackTopBar(onBackClick, data) },
        content = {
            FeedbackContent(
                data,
                onNextScreenClick,
                isEnabled,
                feedbackState,
                onFeedbackChange,
                it
            )
        }
    )
}

@Composable
private fun FeedbackTopBar(
    onBackClick: () -> Unit,
    data: FeedbackState
) {
    // Falls back to the default title when the state carries none
    val toolbarText = data.toolbarText ?: stringResource(id = R.string.feedbackToolbarTitle)
    OffsetTopAppBar(onBackClick, title = toolbarText)
}

@Composable
private fun FeedbackContent(
    data: FeedbackState,
    onNextScreenClick: () -> Unit,
    isEnabled: Boolean,
    feedbackState: String,
    onFeedbackChange: (String) -> Unit,
    paddingValues: PaddingValues
) {
    // A half-stroke divider is drawn ahead of the column, under the top bar.
    Divider(
        color = ExtendedColors.instance.extraColor13,
        thickness = StrokeWidths.sizeHalf
    )
    // Scaffold padding comes first, then imePadding, so the column shrinks when the keyboard
    // opens. The extra top and bottom gaps are added inside both.
    Column(
        Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .imePadding()
            .padding(top = GapSizes.instance.size16, bottom = GapSizes.instance.size8),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The outer minimum height of size48 includes the size16 padding. wrapContentHeight then
        // centres a short title vertically inside that minimum.
        Text(
            data.title,
            modifier = Modifier
                .heightIn(min = ImageSizes.instance.size48)
                .padding(all = GapSizes.instance.size16)
                .wrapContentHeight()
                .fillMaxWidth(),
            fontFamily = AppFonts.titleFontFamily()
        )
        Text(
            data.description,
            modifier = Modifier
                .padding(horizontal = GapSizes.instance.size16),
            fontSize = FontSizes.instance.fontSize14,
            fontFamily = AppFonts.bodyFontFamily()
        )
        Spacer(modifier = Modifier.height(GapSizes.instance.size16))
        // With weight(1f) the box takes all vertical space the other children leave. This pushes
        // the CTA to the bottom and lets the box shrink first when the keyboard takes space.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // The field is at least size90 tall and grows with its text. The hint string is used
            // as a placeholder, shown only while the text is empty.
            FeedbackTextField(
                feedbackState,
                stringResource(id = R.string.feedbackHint),
                onFeedbackChange,
                Modifier
                    .padding(horizontal = GapSizes.instance.size16)
                    .fillMaxWidth()
                    .heightIn(min = ImageSizes.instance.size90)
            )
        }
        Spacer(
            modifier = Modifier
                .height(GapSizes.instance.size8)
        )
        // The CTA shares the text field's horizontal inset so their edges line up.
        OffsetBottomCta(
            onNextScreenClick,
            isEnabled,
            data.ctaText,
            modifier = Modifier
                .padding(horizontal = GapSizes.instance.size16)
                .fillMaxWidth()
        )
    }
}

@Composable
private fun FeedbackTextField(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Every indicator state is set to transparent, so the field shows no underline in any state.
    // It is drawn as a white rounded block using the theme's medium shape.
    TextField(
        value,
        onValueChange,
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        textStyle = TextStyle(
            fontSize = FontSizes.instance.fontSize14,
            fontFamily = AppFonts.bodyFontFamily()
        ),
        placeholder = { FeedbackTextFieldLabel(label) },
        colors = TextFieldDefaults.textFieldColors(
            textColor = ExtendedColors.instance.extraColor08,
            backgroundColor = Color.White,
            cursorColor = ExtendedColors.instance.extraColor08,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            placeholderColor = ExtendedColors.instance.extraColor05
        ),
    )
}

@Composable
private fun FeedbackTextFieldLabel(label: String) {
    // This uses the same size and font as the field's text style, so the placeholder and the typed
    // text look alike.
    Text(
        text = label,
        fontSize = FontSizes.instance.fontSize14,
        fontFamily = AppFonts.bodyFontFamily()
    )
}
