/*
 * Shows a confirmation screen for an offset change. A scrollable column holds a title, a
 * description, an example card and optional notes, and a positive call-to-action and a text button
 * are pinned over its bottom edge. ConfirmScreen measures the pinned buttons and feeds their
 * height back as bottom padding of the scrolling content, so the last item can scroll clear of
 * them. The two callbacks go straight to the buttons, and the measured height is the only state
 * held here.
 */
package app.offset.edit

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import app.theme3.AppFonts

import com.obvivio.cgm.offset.presentation.OffsetScreenState2

import com.obvivio.base_compose.components.button.HmeTextButton

import offset.presentation.components.OffsetBottomCta
import offset.presentation.components.OffsetConfirmCard
import offset.presentation.components.OffsetNote
import offset.presentation.components.OffsetNotesLabel

import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes

@Composable
fun ConfirmScreen(
    data: OffsetScreenState2.ConfirmState,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    BackHandler(onBack = onNegativeClick, enabled = false) // disable back press
    // Height of the button column in dp, written by onSizeChanged below. It starts at zero, so the
    // first frame has no bottom padding. Once the buttons are measured, the state change
    // recomposes the screen with the real value.
    var buttonsHeight by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    // The Scaffold's inner padding goes on the Box, so both the content and the overlaid buttons
    // sit inside it.
    Scaffold { padding ->
        Box(
            modifier = modifier.padding(padding),
            contentAlignment = Alignment.TopStart
        ) {
            // Modifier order matters here. The top gap comes before verticalScroll, so it stays
            // fixed outside the scrolled area. The bottom padding comes after it, so it becomes
            // part of the scrolled content and lets the end of the column scroll above the
            // buttons.
            ConfirmScreenInternal(
                data = data, modifier = Modifier
                    .fillMaxSize()
                    .padding(top = GapSizes.instance.size16)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = buttonsHeight)
            )
            // Drawn after the content, so the Box places it on top, aligned to the bottom. Its
            // measured pixel height is converted with the current density: for example, 120 px at
            // density 2.0 gives 60.dp of bottom padding.
            ConfirmScreenButtons(
                data.positiveCtaText, data.negativeCtaText, onPositiveClick, onNegativeClick,
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = GapSizes.instance.size16)
                    .onSizeChanged { buttonsHeight = with(density) { it.height.toDp() } }
            )
        }
    }
}

@Composable
private fun ConfirmScreenButtons(
    positiveCtaText: String, negativeCtaText: String, onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // The positive action is always enabled; nothing in the data gates it.
        OffsetBottomCta(
            onClick = onPositiveClick, enabled = true,
            ctaText = positiveCtaText,
            modifier = Modifier.fillMaxWidth()
        )

        // The secondary action is a full-width text button with black content color.
        HmeTextButton(
            onClick = onNegativeClick,
            modifier = Modifier.fillMaxWidth(), colors = ButtonDefaults.textButtonColors(
                contentColor = Color.Black,
            )
        ) {
            Text(text = negativeCtaText)
        }
    }
}

/**
 * Lays out the title, description, example card and optional notes in one column. Each child has
 * its own horizontal padding, so the caller's modifier supplies only size, top and bottom gaps and scrolling.
 */
@Composable
private fun ConfirmScreenInternal(
    data: OffsetScreenState2.ConfirmState,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // heightIn gives the title at least the size48 height, and wrapContentHeight then centers
        // the text vertically in that space when the text is shorter.
        Text(
            text = data.title,
            modifier = Modifier
                .heightIn(min = ImageSizes.instance.size48)
                .padding(
                    horizontal = GapSizes.instance.size16,
                    vertical = GapSizes.instance.size8
                )
                .wrapContentHeight()
                .fillMaxWidth(),
            color = MaterialTheme.colors.primaryVariant,
            fontSize = FontSizes.LargeFontSizes.instance.fontSize20,
            fontFamily = AppFonts.titleFontFamily()
        )

        Text(
            text = data.description, modifier = Modifier
                .padding(horizontal = GapSizes.instance.size16),
            color = MaterialTheme.colors.primaryVariant,
            fontSize = FontSizes.instance.fontSize16,
            fontFamily = AppFonts.bodyFontFamily()
        )

        Spacer(
            modifier = Modifier.height(GapSizes.instance.size16)
        )

        // The card receives the example value before the change, the example value after it and
        // the new offset value.
        OffsetConfirmCard(
            oldValue = data.exampleGlValue,
            newValue = data.exampleChangedGlValue,
            changed = data.newOffsetValue,
            modifier = Modifier.padding(horizontal = GapSizes.instance.size16)
        )

        // When notes is null, neither the label nor any note is shown. An empty list still shows
        // the label, with no notes under it.
        data.notes?.let { notes ->
            OffsetNotesLabel(
                label = data.notesTitle,
                modifier = Modifier.padding(
                    horizontal = GapSizes.instance.size16,
                )
            )
            notes.forEach {
                OffsetNote(
                    text = it, modifier = Modifier.padding(horizontal = GapSizes.instance.size16)
                )
            }
        }
    }
}
