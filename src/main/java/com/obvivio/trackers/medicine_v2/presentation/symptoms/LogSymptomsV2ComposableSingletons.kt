/*
 * Holds composable lambdas as vals in a single object, so every access returns the same lambda
 * instance instead of building a new one. Each lambda only calls a private helper that draws body
 * or header text, a spacer, a button label, or a sample symptoms screen. The text helpers read
 * strings from resources and styles from the app theme, so they must run inside a composition
 * where that theme is available.
 */
package com.obvivio.trackers.medicine_v2.presentation.symptoms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme as AppTheme
import immutable.ImmutableLists
import ui.sizes.GapSizes

internal object LogSymptomsV2ComposableSingletons {
    // ── Field initializers ───────────────────────────────────────────────────────

    val bodyTextLambda: @Composable () -> Unit = { BodyText() }

    val headerLambda: @Composable () -> Unit = { HeaderLabel() }

    /**
     * The LazyItemScope receiver lets this lambda be passed where lazy-list item content is
     * expected. It adds a vertical gap of GapSizes.size16.
     */
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = { ItemSpacer() }

    val subtitleLambda: @Composable () -> Unit = { SubtitleText() }

    private val clickableContentLambda: @Composable () -> Unit = { RememberedClickableContent() }

    /**
     * The RowScope receiver lets this lambda be passed where row content is expected, such as a
     * button body.
     */
    val outlinedButtonLabelLambda: @Composable RowScope.() -> Unit = { OutlinedButtonLabel() }

    private val chipsPreviewLambda: @Composable () -> Unit = { SymptomChipsPreview() }

    // ── Extracted composable helpers ─────────────────────────────────────────────

    @Composable
    private fun BodyText() {
        AppText.text(
            text = stringResource(R.string.symptoms_body),
            style = AppTheme.typography.body,
            color = AppTheme.colors.content,
        )
    }

    @Composable
    private fun HeaderLabel() {
        AppText.text(
            text = stringResource(R.string.symptoms_header),
            style = AppTheme.typography.label,
            color = AppTheme.colors.content,
        )
    }

    @Composable
    private fun LazyItemScope.ItemSpacer() {
        Spacer(Modifier.height(GapSizes.size16))
    }

    /** Keeps the click callback in remember() so it is created only once. */
    @Composable
    private fun RememberedClickableContent() {
        // The remembered callback is an empty lambda, so clicks here have no effect.
        val onClick = remember { {} }
        ClickableContent(onClick)
    }

    // ── Extracted RowScope composable ─────────────────────────────────────────────

    @Composable
    private fun RowScope.OutlinedButtonLabel() {
        // This uses the button content color and the emphasis weight, unlike the body and header
        // helpers, which use the plain content color.
        AppText.text(
            text = stringResource(R.string.outlined_button_label),
            style = AppTheme.typography.label,
            color = AppTheme.colors.buttonContent,
            fontWeight = AppTheme.fontWeight.emphasis,
        )
    }

    @Composable
    private fun SubtitleText() {
        // This draws the same string, style and color as BodyText, so subtitleLambda and
        // bodyTextLambda render identical text.
        AppText.text(
            text = stringResource(R.string.symptoms_body),
            style = AppTheme.typography.body,
            color = AppTheme.colors.content,
        )
    }

    // ── Preview composable body ───────────────────────────────────────────────────

    @Composable
    private fun SymptomChipsPreview() {
        // The sample data holds two selected chips with severities 1 and 2, and one chip built
        // from only an id and a name.
        val sampleChips = ImmutableLists.of(
            arrayOf(
                SymptomItem(id = 1, name = "Nausea", isSelected = true, severity = 1),
                SymptomItem(id = 2, name = "Vomiting"),
                SymptomItem(id = 3, name = "Headache", isSelected = true, severity = 2),
            ),
        )
        // The first four arguments are passed by position as empty text, the sample chips, empty
        // text and false. Every callback is a remembered no-op, and the rating callback ignores
        // its two parameters, so this composable only draws.
        LogSymptomsV2Screen(
            "",
            sampleChips,
            "",
            false,
            onSearchQueryChanged = remember { {} },
            onLabelChanged = remember { {} },
            onNoteChanged = remember { {} },
            onRatingChanged = remember { { _, _ -> } },
            onSymptomClicked = remember { {} },
            onDismiss = remember { {} },
            onLog = remember { {} },
        )
    }
}
