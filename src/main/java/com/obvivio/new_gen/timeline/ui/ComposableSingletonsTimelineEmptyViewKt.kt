/*
 * Holds fixed composable lambdas that render the timeline empty view with constant sample data, so
 * one shared instance can be reused instead of building a new lambda each time. emptyViewContent
 * puts renderEmptyView inside a dark-gray padded Box with hard-coded title, subtitle and
 * call-to-action text. surfaceContent wraps that same lambda in Surface. Both are @JvmField, so
 * Java code reads them as static fields of the object.
 */
package com.obvivio.new_gen.timeline.ui

import ae0.TimelineBuilder
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.obvivio.brew.Surface
import n50.AppDimens

object ComposableSingletonsTimelineEmptyViewKt {
    @JvmField
    val lambda1: @Composable (() -> Unit) = ComposableSingletonsTimelineEmptyViewKt1.instance
    @JvmField
    val emptyViewContent: @Composable (() -> Unit) = {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .background(Color.DarkGray)
                .padding(AppDimens.defaultPadding())
        ) {
            val imageUrl = "https://placehold.co/300x200?text=H"
            // onCtaClicked is an empty lambda, so tapping the call-to-action does nothing here;
            // fillMaxWidth lets the view span the Box's width inside its padding.
            renderEmptyView(
                TimelineBuilder.EmptyViewData(
                    imageUrl = imageUrl,
                    title = "No data",
                    subtitle = "No data",
                    ctaText = "No data"
                ),
                onCtaClicked = {},
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
    /**
     * Reads emptyViewContent only when it runs, so both fields render through one shared lambda.
     */
    @JvmField
    val surfaceContent: @Composable (() -> Unit) = {
        Surface { emptyViewContent() }
    }
}
