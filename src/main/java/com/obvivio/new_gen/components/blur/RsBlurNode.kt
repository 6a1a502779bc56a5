package com.obvivio.new_gen.components.blur

import android.graphics.Bitmap
import android.graphics.Canvas
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * The legacy background blur that [RsBlurElement] creates (for API levels without Modifier.blur):
 * the activity's window is drawn into a bitmap scaled by [downscale], blurred with RenderScript's
 * intrinsic blur of [radius] (0 to 25) and the part behind this node is drawn under its content.
 * While the window is being captured the node draws nothing, so it doesn't capture itself.
 */
internal class RsBlurNode(
    var radius: Float,
    var downscale: Float
) : Modifier.Node(), DrawModifierNode, CompositionLocalConsumerModifierNode {

    private var capturing = false

    fun invalidate() {
        invalidateDraw()
    }

    override fun ContentDrawScope.draw() {
        if (capturing) return
        val view = currentValueOf(LocalView)
        val blurred = runCatching { captureBlurred(view) }.getOrNull()
        if (blurred != null) {
            val root = view.context.findActivity().window.decorView
            val offset = view.relativeOffset(root)
            val scale = 1f / downscale
            scale(scale, scale, pivot = Offset.Zero) {
                drawImage(
                    image = blurred.asImageBitmap(),
                    srcOffset = IntOffset((offset.x * downscale).toInt(), (offset.y * downscale).toInt()),
                    srcSize = IntSize(
                        (size.width * downscale).toInt().coerceIn(1, blurred.width),
                        (size.height * downscale).toInt().coerceIn(1, blurred.height)
                    )
                )
            }
        }
        drawContent()
    }

    private fun captureBlurred(view: View): Bitmap? {
        val root = view.context.findActivity().window.decorView
        val width = (root.width * downscale).toInt()
        val height = (root.height * downscale).toInt()
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        capturing = true
        try {
            val canvas = Canvas(bitmap)
            canvas.scale(downscale, downscale)
            root.draw(canvas)
        } finally {
            capturing = false
        }
        if (radius <= 0f) return bitmap
        val rs = RenderScript.create(view.context)
        try {
            val input = Allocation.createFromBitmap(rs, bitmap)
            val output = Allocation.createTyped(rs, input.type)
            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script.setRadius(radius.coerceIn(0.1f, 25f))
            script.setInput(input)
            script.forEach(output)
            output.copyTo(bitmap)
        } finally {
            rs.destroy()
        }
        return bitmap
    }
}
