/*
 * Loads a drawable resource as a bitmap once the painter is remembered, and draws nothing until
 * then. onRemembered opens a main-dispatcher scope that decodes the resource and stores a
 * BitmapPainter in snapshot state, so onDraw and intrinsicSize see it once it arrives. Alpha and
 * color filter are also held in state and passed to that painter on each draw. Remember, forget
 * and abandon events reach the inner painter when it is a RememberObserver.
 */
package com.obvivio.base_compose.image

import android.content.res.Resources

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.imageResource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Stable
class AsyncBitmapPainter(
    private val res: Resources,
    private val id: Int
) : Painter(), RememberObserver {

    /**
     * Non-null only from onRemembered until onForgotten or onAbandoned, so it doubles as the
     * "currently remembered" flag checked by replacePainter and onRemembered.
     */
    private var scope: CoroutineScope? = null
    /**
     * Mirrors painter outside snapshot state; storePainter keeps the two equal, and lifecycle
     * callbacks use this copy.
     */
    private var currentPainter: Painter? = null
    private val alphaState = mutableFloatStateOf(DefaultAlpha)
    private val colorFilterState = mutableStateOf<ColorFilter?>(null)
    private val painterState = mutableStateOf<Painter?>(null)
    /**
     * Holds the size of the most recent draw area.
     */
    private val sizeFlow = MutableStateFlow(Size.Zero)

    private fun cancelScope() {
        scope?.cancel()
        scope = null
    }

    private var alpha: Float
        get() = alphaState.floatValue
        set(value) {
            alphaState.floatValue = value
        }

    private var colorFilter: ColorFilter?
        get() = colorFilterState.value
        set(value) {
            colorFilterState.value = value
        }

    private var painter: Painter?
        get() = painterState.value
        set(value) {
            painterState.value = value
        }

    private fun storePainter(value: Painter?) {
        currentPainter = value
        painter = value
    }

    // While remembered, the outgoing painter is forgotten and the incoming one remembered.
    private fun replacePainter(input: Painter?) {
        if (scope != null && currentPainter != input) {
            (currentPainter as? RememberObserver)?.onForgotten()
            (input as? RememberObserver)?.onRemembered()
        }
        storePainter(input)
    }

    /**
     * Returning true tells Painter that this class applies alpha itself, so the base class adds no
     * layer for it; the value reaches the inner painter in onDraw.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Size.Unspecified until the bitmap is loaded, then the bitmap's own size.
     */
    override val intrinsicSize: Size
        get() = painter?.intrinsicSize ?: Size.Unspecified

    override fun onAbandoned() {
        cancelScope()
        (currentPainter as? RememberObserver)?.onAbandoned()
    }

    override fun DrawScope.onDraw() {
        sizeFlow.value = size
        painter?.apply {
            draw(size, alpha, colorFilter)
        }
    }

    override fun onForgotten() {
        cancelScope()
        (currentPainter as? RememberObserver)?.onForgotten()
    }

    override fun onRemembered() {
        // Without this guard a repeated onRemembered would open a second scope and decode the
        // resource again.
        if (scope != null) return

        // SupervisorJob stops a failing child from cancelling the scope; Main.immediate lets the
        // decode start at once when already on the main thread.
        val newScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope = newScope

        (currentPainter as? RememberObserver)?.onRemembered()

        newScope.launch {
            val newPainter = BitmapPainter(
                ImageBitmap.imageResource(res, id)
            )
            // Writing painterState invalidates drawing, so the bitmap appears on the next frame.
            replacePainter(newPainter)
        }
    }
}
