package app.extensions

import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.core.graphics.Insets
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import com.obvivio.base.AppLogger
import kotlin.math.abs
import kotlin.math.max

/**
 * Applies a linear gradient over the text, from the top-left corner to the
 * end of the measured text.
 *
 * @param colors Colors array. Should be at-least of two elements
 */
fun TextView.applyGradientColors(vararg colors: Int) {
    // This paint is the TextView's own, so the shader stays until it is replaced.
    val paint: TextPaint = this.paint
    // Width comes from the current text; later text changes do not resize the gradient.
    val width: Float = paint.measureText(this@applyGradientColors.text.toString())
    // Runs diagonally from (0, 0) to (text width, text size); CLAMP holds the end colors beyond
    // that. LinearGradient rejects fewer than two colors.
    val textShader: Shader = LinearGradient(0f, 0f, width, this@applyGradientColors.textSize, colors, null, Shader.TileMode.CLAMP)
    paint.shader = textShader
    // Also set the 1st color as the text color
    this.setTextColor(colors[0])
}

/**
 * Applies the system bar insets as margins to this view.
 *
 * Margins on the applied sides are overridden.
 *
 * @param applyTop      Apply the top inset as top margin
 * @param applyBottom   Apply the bottom inset as bottom margin
 * @param applyStart    Apply the left inset as start margin
 * @param applyEnd      Apply the right inset as end margin
 * @param consumeInsets Return [WindowInsetsCompat.CONSUMED] instead of passing the insets on
 * @param additionalTopMargin Added to the top inset
 * @param additionalBottomMargin Added to the bottom inset
 * @param additionalStartMargin Added to the left inset
 * @param additionalEndMargin Added to the right inset
 */
fun View.applyWindowInsetsMargins(
    applyTop: Boolean = false,
    applyBottom: Boolean = false,
    applyStart: Boolean = false,
    applyEnd: Boolean = false,
    consumeInsets: Boolean = true,
    additionalTopMargin: Float = 0f,
    additionalBottomMargin: Float = 0f,
    additionalStartMargin: Float = 0f,
    additionalEndMargin: Float = 0f
) {
    // Replaces any insets listener already set on this view.
    ViewCompat.setOnApplyWindowInsetsListener(this)
    { view, windowInsetsCompat ->
        computeMarginInsets(
            applyStart, additionalStartMargin,
            applyTop, additionalTopMargin,
            applyEnd, additionalEndMargin,
            applyBottom, additionalBottomMargin,
            consumeInsets, view, windowInsetsCompat
        )
    }
    // Insets reach only attached views, so the request waits for attachment and then for the next
    // pre-draw.
    if (isAttachedToWindow) {
        OneShotPreDrawListener.add(this, ViewInsetsRequestRunnable(this, this))
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removed first so a later re-attach does not queue another request.
                removeOnAttachStateChangeListener(this)
                OneShotPreDrawListener.add(this@applyWindowInsetsMargins, ViewInsetsRequestRunnable(this@applyWindowInsetsMargins, this@applyWindowInsetsMargins))
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

@Suppress("LocalVariableName")
private fun computeMarginInsets(
    applyStart: Boolean,
    additionalStartPadding: Float,
    applyTop: Boolean,
    additionalTopPadding: Float,
    applyEnd: Boolean,
    additionalEndPadding: Float,
    applyBottom: Boolean,
    additionalBottomPadding: Float,
    consumeInsets: Boolean,
    view: View,
    _insetWindow: WindowInsetsCompat
): WindowInsetsCompat {
    // Apply the system bar insets as margins on the requested sides.
    val insets = _insetWindow.getInsets(
        WindowInsetsCompat.Type.systemBars()
    )

    val layoutParams = view.layoutParams
    // Margins need MarginLayoutParams; any other params type is converted below.
    val lp: ViewGroup.MarginLayoutParams = when (layoutParams) {
        is ViewGroup.MarginLayoutParams -> {
            layoutParams
        }

        else -> {
            /*
            Create a new MarginLayoutParams from the view's incoming layout params
            so that margins can be set on it
            * */
            val _marginLayoutParams = ViewGroup.MarginLayoutParams(view.layoutParams)
            // Reassigned so the parent lays the view out with the margin-capable params.
            view.layoutParams = _marginLayoutParams
            _marginLayoutParams
        }
    }
    if (applyStart) {
        // Extras are truncated to whole pixels, e.g. inset 24 with 8.9f gives 32.
        lp.marginStart = insets.left + additionalStartPadding.toInt()
    }
    if (applyTop) {
        lp.topMargin = insets.top + additionalTopPadding.toInt()
    }
    if (applyEnd) {
        lp.marginEnd = insets.right + additionalEndPadding.toInt()
    }
    if (applyBottom) {
        lp.bottomMargin = insets.bottom + additionalBottomPadding.toInt()
    }
    // Set the new layout param margins
    view.layoutParams = lp

    // CONSUMED stops the insets from reaching this view's children.
    return if (consumeInsets) WindowInsetsCompat.CONSUMED else _insetWindow
}

/**
 * Applies the system bar insets as padding to this view.
 *
 * Existing padding is overridden; sides that are not applied get no padding.
 * The bottom uses the larger of the system bar and IME insets.
 *
 * @param applyTop      Apply window inset padding on top of the view
 * @param applyBottom   Apply window insets padding on bottom of the view
 * @param applyEnd      Apply window insets padding on right side of the view
 * @param applyStart     Apply window insets padding on left side of the view
 * @param consumeInsets Return [WindowInsetsCompat.CONSUMED] instead of passing the insets on
 * @param additionalTopPadding Added to the top inset
 * @param additionalBottomPadding Added to the bottom inset
 * @param additionalStartPadding Added to the left inset
 * @param additionalEndPadding Added to the right inset
 */
fun View.applyWindowInsetsPadding(
    applyTop: Boolean = false,
    applyBottom: Boolean = false,
    applyStart: Boolean = false,
    applyEnd: Boolean = false,
    consumeInsets: Boolean = true,
    additionalTopPadding: Float = 0f,
    additionalBottomPadding: Float = 0f,
    additionalStartPadding: Float = 0f,
    additionalEndPadding: Float = 0f
) {
    // Replaces any insets listener already set on this view.
    ViewCompat.setOnApplyWindowInsetsListener(this)
    { view, windowInsetsCompat ->
        computePaddingInsets(
            applyStart, additionalStartPadding,
            applyTop, additionalTopPadding,
            applyEnd, additionalEndPadding,
            applyBottom, additionalBottomPadding,
            consumeInsets, view, windowInsetsCompat
        )
    }

    // Insets reach only attached views, so the request waits for attachment and then for the next
    // pre-draw.
    if (isAttachedToWindow) {
        OneShotPreDrawListener.add(this, ViewInsetsRequestRunnableAlt(this, this))
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removed first so a later re-attach does not queue another request.
                removeOnAttachStateChangeListener(this)
                OneShotPreDrawListener.add(this@applyWindowInsetsPadding, ViewInsetsRequestRunnableAlt(this@applyWindowInsetsPadding, this@applyWindowInsetsPadding))
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

@Suppress("LocalVariableName")
private fun computePaddingInsets(
    applyStart: Boolean,
    additionalStartPadding: Float,
    applyTop: Boolean,
    additionalTopPadding: Float,
    applyEnd: Boolean,
    additionalEndPadding: Float,
    applyBottom: Boolean,
    additionalBottomPadding: Float,
    consumeInsets: Boolean,
    view: View,
    _insetWindow: WindowInsetsCompat
): WindowInsetsCompat {
    val insets = _insetWindow.getInsets(
        WindowInsetsCompat.Type.systemBars()
    )
    // Read so the bottom padding grows with the keyboard, e.g. bar 48 and keyboard 300 give 300
    // plus the extra.
    val imeInsets = _insetWindow.getInsets(WindowInsetsCompat.Type.ime())

    AppLogger.d("insets_debug", "bottom padding = ${insets.bottom}  view name = ")

    // Apply the insets paddings to the view.
    view.setPadding(
        /*left*/if (applyStart) insets.left + additionalStartPadding.toInt() else 0,
        /*top*/if (applyTop) insets.top + additionalTopPadding.toInt() else 0,
        /*right*/if (applyEnd) insets.right + additionalEndPadding.toInt() else 0,
        /*bottom*/if (applyBottom) max(
            insets.bottom,
            imeInsets.bottom
        ) + additionalBottomPadding.toInt() else 0
    )

    // CONSUMED stops the insets from reaching this view's children.
    return if (consumeInsets) WindowInsetsCompat.CONSUMED else _insetWindow
}

/**
 * Optimized addView. View is created only if have to be inflated, else setVisibility to GONE
 *
 * @param totalChildCount Number of children that should be visible
 */
fun ViewGroup?.setChildCount(totalChildCount: Int, @LayoutRes childLayoutRes: Int) {
    // A null group is ignored.
    if (this == null) {
        return
    }

    // Positive means too many children, negative means too few; e.g. 5 children with total 3 hides
    // indices 3 and 4.
    val difference = childCount - totalChildCount
    // Extra children are hidden, never removed, so a later larger count can show them again.
    if (difference > 0) {
        // Hide additional views
        for (i in 0 until childCount) {
            getChildAt(i)?.apply {
                visibility = if (i < totalChildCount) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    } else if (difference < 0) {
        // Make sure every existing view is visible
        for (i in 0 until childCount) {
            getChildAt(i)?.visibility = View.VISIBLE
        }

        // Each inflate adds the layout at the end, e.g. 2 children with total 5 inflates 3 times.
        for (i in 1..abs(difference)) {
            View.inflate(context, childLayoutRes, this)
        }
    } else {
        for (i in 0 until childCount) {
            getChildAt(i)?.visibility = View.VISIBLE
        }
    }
}

@JvmName("hide")
fun View?.hide() {
    // A null receiver is a no-op.
    this ?: return
    visibility = View.GONE
}

fun MaterialButton.setButtonText(text: String? = null) {
    // Clears any icon, such as the loading spinner, before the text; null text keeps the current
    // text.
    icon = null
    text?.let {
        this.text = it
    }
}

fun MaterialButton.isIconIndeterminate(): Boolean {
    // True while the spinner from setLoadingIcon is shown.
    return icon is IndeterminateDrawable<*>
}

fun View.applyNavBarHeight() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        updateNavBarHeight(view, insets)
    }
    // Request the WindowInsets after setting the listener
    ViewCompat.requestApplyInsets(this)
}

private fun updateNavBarHeight(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // Set the view height to the navigation bar inset.
    val navigationBarInsets: Insets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
    // Height becomes the bottom navigation bar inset, 0 when there is no bottom bar.
    view.layoutParams = view.layoutParams.apply {
        height = navigationBarInsets.bottom
    }
    // Insets are passed on unconsumed, so children still receive them.
    return insets
}

fun ProgressBar.setProgressAnimated(progress: Int, animate: Boolean) {
    // The animated overload exists only from API 24; otherwise progress jumps directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && animate) {
        setProgress(progress, true)
    } else {
        setProgress(progress)
    }
}

fun MaterialButton.setLoadingIcon(@ColorInt tintColor: Int, iconGravity: Int? = null,text:String?=null) {
    // Uses the extra-small Material spinner style, tinted with the single given color.
    val spec = CircularProgressIndicatorSpec(
        this.context,
        null,
        0,
        R.style.Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall
    ).apply {
        indicatorColors = intArrayOf(tintColor)
    }
    val drawable = IndeterminateDrawable.createCircularDrawable(context, spec)
    this.icon = drawable
    // A null gravity keeps the button's current icon gravity.
    if (iconGravity != null) {
        this.iconGravity = iconGravity
    }

    // A null text keeps the button's current text.
    if(text!=null){
        this.text = text
    }
}

@JvmName("show")
fun View?.show() {
    this ?: return
    // A null receiver is a no-op.
    visibility = View.VISIBLE
}
