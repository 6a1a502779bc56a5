/*
 * Holds composable lambdas as values on a single object, so callers reuse the same lambda
 * instances instead of building new ones during composition. Two public lambdas delegate to
 * private composables: one draws nothing, and the other fills a lazy list item with a transparent
 * box at least 100 dp tall. A private lambda renders the symptom tracking main content with fixed
 * sample data. It keeps only the symptom name in local state and feeds edits back into it.
 */
package com.obvivio.trackers.symptoms.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Composable lambdas shared with the track symptom main content.
 */
internal object ComposableSingletons {
    
    /**
     * A Lambda that renders an empty composable body.
     */
    val emptyContentLambda: @Composable () -> Unit = {
        emptyContent()
    }
    
    /**
     * A Lambda that renders a transparent box with a minimum height.
     */
    val heightBoxLambda: @Composable LazyItemScope.() -> Unit = {
        itemBoxContent()
    }
    
    /**
     * Wraps TrackSymptomContent so its state and fixed input sit behind one lambda value, created
     * once with the object.
     */
    private val trackSymptomLambda: @Composable () -> Unit = {
        TrackSymptomContent()
    }
    
    @Composable
    private fun LazyItemScope.itemBoxContent() {
        // The Box has no children, so fillMaxWidth and the 100 dp minimum height set the item's
        // size, and the transparent background leaves only empty space.
        Box(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 100.dp)
                .background(Color.Transparent)
        )
    }
    
    /**
     * Emits nothing, so emptyContentLambda fills a composable slot without adding any UI.
     */
    @Composable
    private fun emptyContent() {
    }
    
    @Composable
    private fun TrackSymptomContent() {
        // remember keeps the typed symptom name across recompositions; without it the text would
        // reset to empty on every recomposition.
        val text = remember {
            mutableStateOf("")
        }
        // Only onTextChange has an effect: it ignores its first argument and stores the second in
        // text, which comes back as symptomName on the next recomposition.
        TrackSymptomMainContent(
            data = TrackSymptomUiData(
                null,
                false,
                showCTA = true,
                symptomName = text.value,
                12345,
                null,
                dateAndTime = TrackSymptomUiData.SymptomDateAndTime(
                    dateAndTime = System.currentTimeMillis(),
                    null,
                    subtitle = "Today, 10:00 AM",
                    null,
                ),
                "",
            ),
            onTextChange = { _, inp ->
                text.value = inp
            },
            onLogExactTimeClick = { },
            onIntensitySwitchChange = { },
            onBottomSheetDismiss = { },
            onIntensityChange = { _ -> },
            onLogSymptomClick = { },
        )
    }
    
}
