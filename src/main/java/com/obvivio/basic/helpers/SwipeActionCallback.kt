/*
 * Turns a right swipe on a RecyclerView row into an action pick instead of a dismissal, drawing a
 * scaling, fading icon in the space the row uncovers. ItemTouchHelper calls getMovementFlags as a
 * gesture begins, which records the row view and loads the drawables. It then calls onChildDraw on
 * each frame, which moves the row, installs a touch listener and draws the icon. That listener
 * sets released on finger up or cancel, and calls onActionSelected when the row has moved at least
 * 100dp. convertToAbsoluteDirection then reads and clears released and reports no direction, so
 * the row slides back rather than being swiped away.
 */
package com.obvivio.basic.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import kotlin.math.abs
import kotlin.math.ceil

@StabilityInferred(parameters = 0)
class SwipeActionCallback(private val context: Context, private val swipeControllerActions: SwipeActionListener) : ItemTouchHelper.Callback() {

    /**
     * Starts at 1 and is filled from display metrics on first conversion; toPixelsCeil treats 1 as
     * not yet loaded.
     */
    private var density = 1f

    private var iconDrawable: Drawable? = null
    private var backgroundDrawable: Drawable? = null

    private var currentViewHolder: ViewHolder? = null
    private var currentItemView: View? = null
    private var lastDx = 0f

    private var swipeProgress = 0f
    private var lastFrameTime = 0L
    /**
     * Shared between two callbacks: set by the RecyclerView touch listener and cleared by
     * convertToAbsoluteDirection.
     */
    private var released = false
    /**
     * Allows one haptic tick per swipe; it is re-armed only when the row returns to translationX 0
     * or less.
     */
    private var hapticFired = false
    /**
     * True once onChildDraw has actually moved the row; the haptic tick requires it, and a return
     * to rest clears it.
     */
    private var drawing = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {

        currentItemView = viewHolder.itemView
        // mutate() gives this icon its own state, so the white tint (color int -1 is opaque white)
        // and the alpha changes don't spread to other uses of the same resource.
        iconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_swipe_action)?.mutate()?.apply {
            setColorFilter(-1, PorterDuff.Mode.SRC_IN)
        }
        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.bg_swipe_action)
        // Currently swiping toward left is not allowed
        return makeMovementFlags(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.RIGHT)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
        // Drag flags are zero in getMovementFlags, so rows are not reordered.
        return false
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {

    }

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {

        // once the touch is released, no swipe direction is returned so the item view goes back
        if (released) {
            // Clearing the flag here lets the next gesture resolve its direction normally.
            released = false
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }


    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder, dX: Float, dY: Float, actionState: Int,
                    isCurrentlyActive: Boolean) {

        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // A fresh listener is set on every swipe frame, capturing this view holder so the
            // release reports this row's position.
            attachTouchListener(recyclerView, viewHolder)
        }

        // The row follows the finger only while its translation is under 130dp or the finger moves
        // back left; otherwise super isn't called and the row stays put. E.g. at density 2 the cap
        // is 260px: at 250px a move to 300 is applied, then a further move to 310 is skipped.
        if ((currentItemView?.translationX?: 0f) < dpToPx(30 + 100) || dX < lastDx) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            lastDx = dX
            drawing = true
        }
        // The icon is drawn on every frame, including frames where the row did not move.
        this.currentViewHolder = viewHolder
        drawSwipeIcons(c)
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun attachTouchListener(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        // The listener returns false so the event stays unconsumed and the RecyclerView still
        // handles it.
        recyclerView.setOnTouchListener { v, event ->
            released = event.action == MotionEvent.ACTION_CANCEL
                    || event.action == MotionEvent.ACTION_UP
            // Uses the same 100dp threshold as the haptic tick in drawSwipeIcons, so the vibration
            // marks the point from which a release triggers the action.
            if (released && abs(currentItemView?.translationX ?: 0f) >= dpToPx(100)) {
                swipeControllerActions.onActionSelected(viewHolder.adapterPosition)
            }
            false
        }
    }



    /**
     * * It will load the device display density for pixel conversion
     * @param context the context for application
     */
    private fun loadDensity(context: Context) {
        try {
            density = context.resources.displayMetrics.density
        } catch (e: Exception) {
            // On failure density stays 1, so dp values are used as pixels.
            CrashReporter.logException(e)
        }
    }

    private fun toPixelsCeil(value: Float, context: Context): Int {
        // Because 1 means unloaded, a device whose density really is 1 re-reads the metrics on
        // every call and gets the same result.
        if (density == 1f) {
            loadDensity(context)
        }
        // Rounds up: 100dp at density 2.625 gives 262.5, so 263px.
        return if (value == 0f) {
            0
        } else ceil((density * value).toDouble()).toInt()
    }


    /**
     * * Converts the DP unit to Pixels
     * @param pixel the DP value that needs to be converted.
     * @return the value in pixels.
     */
    private fun dpToPx(pixel: Int): Int {
        return toPixelsCeil(pixel.toFloat(), context)
    }

    private fun drawSwipeIcons(canvas: Canvas) {

        if (currentViewHolder == null) return

        val itemView = currentItemView?.translationX ?: 0f

        val now = System.currentTimeMillis()
        // Capped at 17ms, about one 60fps frame, so the first frame after a pause, or after
        // lastFrameTime's initial 0, advances progress by one step at most.
        val elapsed = Math.min(17, (now - lastFrameTime).toInt())
        lastFrameTime = now

        // At or beyond 30dp the icon fades in; between 0 and 30dp it fades out.
        val isOk = itemView >= dpToPx(30)

        if (isOk) {
            if (swipeProgress < 1) {
                // A full fade-in takes 180ms of frame time, about 11 frames at the 17ms cap;
                // invalidate asks for another frame until it finishes.
                swipeProgress += elapsed / 180.0f
                if (swipeProgress > 1) {
                    swipeProgress = 1f
                } else {
                    currentItemView?.invalidate()
                }
            }
        } else if (itemView <= 0) {
            // A row back at rest resets the animation and re-arms the haptic tick for the next
            // swipe.
            swipeProgress = 0f
            hapticFired = false
            drawing = false
        } else if (swipeProgress > 0) {
            swipeProgress -= elapsed / 180.0f
            // Remainders under 0.1 snap to 0, which ends the fade-out.
            if (swipeProgress < 0.1f) {
                swipeProgress = 0f
            } else {
                currentItemView?.invalidate()
            }
        }

        val zoom: Float
        val iconAlpha: Int
        if (isOk) {
            // Overshoot: zoom grows to 1.2 at progress 0.8, then eases back to 1.0 at 1. E.g.
            // progress 0.4 gives zoom 0.6 and alpha 127; progress 0.9 gives zoom 1.1 and alpha
            // 255.
            if (swipeProgress <= 0.8f) {
                zoom = 1.20f * (swipeProgress / 0.8f)
            } else {
                zoom = 1.20f - 0.20f * ((swipeProgress - 0.8f) / 0.2f)
            }
            iconAlpha = 255f.coerceAtMost(swipeProgress / 0.8f * 255f).toInt()
        } else {
            zoom = swipeProgress
            iconAlpha = 255f.coerceAtMost(swipeProgress * 255f).toInt()
        }

        backgroundDrawable?.alpha = iconAlpha
        iconDrawable?.alpha = iconAlpha

        // FLAG_IGNORE_GLOBAL_SETTING requests the feedback regardless of the view's own haptic
        // setting.
        if (drawing && !hapticFired && (currentItemView?.translationX ?: 0f) >= dpToPx(100)) {
            currentItemView?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            hapticFired = true
        }

        // The icon sits centered in the uncovered strip, at half the row's translation, and stays
        // at 65dp once the row is past 130dp.
        val maxOffset = dpToPx(130)
        val next = if ((currentItemView?.translationX ?: 0f) > maxOffset)
            maxOffset / 2
        else
            ((currentItemView?.translationX?: 0f) / 2).toInt()

        val x = next.toFloat()
        val y = ((currentItemView?.top ?: 0) + (currentItemView?.measuredHeight ?: 0) / 2).toFloat()
        // The background is a 36dp square scaled by zoom around (x, y).
        backgroundDrawable?.setBounds((x - dpToPx(18) * zoom).toInt(), (y - dpToPx(18) * zoom).toInt(),
                (x + dpToPx(18) * zoom).toInt(), (y + dpToPx(18) * zoom).toInt())

        // At zoom 0 the bounds are empty, so drawing is skipped.
        if (backgroundDrawable?.bounds?.width() ?: 0 > 0 && backgroundDrawable?.bounds?.height() ?: 0 > 0) {
            backgroundDrawable?.draw(canvas)
        }
        // The icon box is 24dp wide and 21dp tall, sitting 1dp above the center.
        iconDrawable?.setBounds((x - dpToPx(12) * zoom).toInt(), (y - dpToPx(11) * zoom).toInt(),
                (x + dpToPx(12) * zoom).toInt(), (y + dpToPx(10) * zoom).toInt())

        if (iconDrawable?.bounds?.width() ?: 0 > 0 && iconDrawable?.bounds?.height() ?: 0 > 0) {
            iconDrawable?.draw(canvas)
        }
        // Alpha is set back to opaque after drawing, so the fade applies only to this frame's
        // draw.
        backgroundDrawable?.alpha = 0xff
        iconDrawable?.alpha = 0xff
    }

    interface SwipeActionListener {
        fun onActionSelected(position: Int)
    }
}
