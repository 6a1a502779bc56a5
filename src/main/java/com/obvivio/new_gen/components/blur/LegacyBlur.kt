/*
 * Supplies the blur modifier used before API 31, plus Context and View helpers. legacyBlur reads
 * LocalInspectionMode on each composition. In previews it appends a translucent blue background
 * tagged with radius and downscale for the inspector, otherwise an RsBlurElement holding the same
 * two values. findActivity walks ContextWrapper base contexts until it reaches an Activity.
 */
package com.obvivio.new_gen.components.blur

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.annotation.FloatRange
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.inspectable

fun Context.findActivity(): Activity {
    // A wrapper chain that ends in a context that is not an Activity throws IllegalStateException
    // via error.
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> error(
            "Context is not an Activity context, but a ${javaClass.simpleName} context. "
        )
    }
}

/**
 * FloatRange only guides lint; radius and downscale are passed on without being checked.
 */
@Composable
fun Modifier.legacyBlur(
    @FloatRange(from = 0.0, to = 25.0) radius: Float = 25f,
    @FloatRange(from = 0.0, fromInclusive = false, to = 1.0) downscale: Float = 1f
): Modifier = then(
    if (LocalInspectionMode.current) scrimModifier(radius, downscale) else RsBlurElement(
        radius,
        downscale
    )
)

fun View.relativeOffset(other: View): Offset {
    val thisLoc = IntArray(2).also { getLocationOnScreen(it) }
    val otherLoc = IntArray(2).also { other.getLocationOnScreen(it) }
    // Screen coordinates of this minus those of other, so this at (100, 300) and other at (40, 50)
    // gives Offset(60, 250).
    return Offset(
        (thisLoc[0] - otherLoc[0]).toFloat(),
        (thisLoc[1] - otherLoc[1]).toFloat()
    )
}

// Stand-in drawn in inspection mode (previews) instead of the real blur.
private fun Modifier.scrimModifier(radius: Float, downscale: Float): Modifier {
    return inspectable(
        debugInspectorInfo {
            name = "legacyBackgroundBlur"
            properties["radius"] = radius
            properties["downSample"] = downscale
        }
    ) {
        background(Color.Blue.copy(alpha = .4f))
    }
}
