/*
 * Builds Material shapes for chat bubbles. Two preset drawables use fixed radii, with stroke and
 * tint taken from color resources. A shape model lets one bottom corner differ by sender and
 * layout direction. Radii and stroke width are converted from dp to pixels once, when the object
 * is first accessed.
 */
package app.messagebubble

import android.content.Context
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import app.utils.DensityUtils
import app.utils.ResourceDimens
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

object BubbleShapes {
    private val largeCornerRadius = DensityUtils.dpToPx(16)
    private val smallCornerRadius = DensityUtils.dpToPx(14)
    private val strokeWidth = DensityUtils.dpToPx(1)

    /**
     * Same stroke and tint as createOutlinedBubble; only the 16dp corner radius differs from its
     * 14dp.
     */
    fun createFilledBubble(context: Context): MaterialShapeDrawable {
        val shape = ShapeAppearanceModel.builder()
            .setAllCornerSizes(largeCornerRadius)
            .build()

        return MaterialShapeDrawable(shape).apply {
            setStroke(strokeWidth, ContextCompat.getColor(context, R.color.bubbleStrokeColor))
            setTint(ContextCompat.getColor(context, R.color.defaultBubbleColor))
        }
    }

    fun createOutlinedBubble(context: Context): MaterialShapeDrawable {
        val shape = ShapeAppearanceModel.builder()
            .setAllCornerSizes(smallCornerRadius)
            .build()

        return MaterialShapeDrawable(shape).apply {
            setStroke(strokeWidth, ContextCompat.getColor(context, R.color.bubbleStrokeColor))
            setTint(ContextCompat.getColor(context, R.color.defaultBubbleColor))
        }
    }

    /**
     * Starts with every corner at defaultCornerRadius, and when isBottomPosition is true replaces
     * one bottom corner with differentCornerRadius. Example: LTR, isMine true, radii 16 and 0 give
     * a bubble that is round everywhere except a square bottom-right corner.
     */
    fun createBubbleShapeModel(
        context: Context,
        defaultCornerRadius: Float,
        differentCornerRadius: Float,
        isMine: Boolean,
        isBottomPosition: Boolean
    ): ShapeAppearanceModel {
        val builder = ShapeAppearanceModel.builder()
            .setAllCornerSizes(defaultCornerRadius)
            // Here true picks the bottom-left corner, the mirror of applyLtrShape, where true
            // picks bottom-right.
            fun ShapeAppearanceModel.Builder.applyRtlShape(isRightCornerCut: Boolean): ShapeAppearanceModel.Builder =
            if (isRightCornerCut) {
                setBottomLeftCornerSize(differentCornerRadius)
            } else {
                setBottomRightCornerSize(differentCornerRadius)
            }

        fun ShapeAppearanceModel.Builder.applyLtrShape(isRightCornerCut: Boolean): ShapeAppearanceModel.Builder =
            if (isRightCornerCut) {
                setBottomRightCornerSize(differentCornerRadius)
            } else {
                setBottomLeftCornerSize(differentCornerRadius)
            }

        // Only the bottom corner on the sender's side differs; RTL layouts mirror which side that is.
        return if (isBottomPosition) {
            // Layout direction is read only for bottom-position bubbles; the others never depend
            // on it.
            val isRtl = ResourceDimens.isRtl(context)
            when {
                !isRtl && isMine -> builder.applyLtrShape(true)
                !isRtl && !isMine -> builder.applyLtrShape(false)
                isRtl && isMine -> builder.applyRtlShape(true)
                isRtl && !isMine -> builder.applyRtlShape(false)
                else -> builder
            }
        } else {
            // Bubbles not at the bottom keep all four corners at defaultCornerRadius.
            builder
        }.build()
    }
}
