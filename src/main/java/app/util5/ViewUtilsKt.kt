/*
 * Helpers that dismiss dialogs and bottom sheets, logging errors instead of throwing them. Others
 * resize a container's visible children to a wanted count, run work on the main thread, switch
 * visibility and load a Lottie animation from a URL. Each extension accepts a null receiver: it
 * then does nothing, or returns false for isViewVisible.
 */
@file:JvmName("ViewUtilsKt")

package app.util5

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obvivio.base.utils.CrashReporter
import kotlin.math.abs

/**
 * It is handled so that it won't crash if dialog is already dismissed
 */
fun Dialog?.dismissDialog() {
    try {
        // The isShowing check skips dismiss for a dialog that is already closed. Any other
        // exception is logged.
        if (this != null && this.isShowing) {
            this.dismiss()
        }
    } catch (ex: Throwable) {
        CrashReporter.logException(ex)
    }
}

/**
 * Children are never removed. With 5 children and a total of 3, diff is 2, so children 0–2 are
 * shown and 3–4 set GONE. A later call with a total of 5 shows those same children again. With 2
 * children and a total of 4, both are shown and two new ones are inflated.
 */
fun ViewGroup?.updateChildViews(totalChildCount: Int, @LayoutRes childLayoutRes: Int) {
    this?.let {
        val diff = childCount - totalChildCount
        if (diff > 0) {
            //Need to reduce the child-view count
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                if (i < totalChildCount) {
                    //If i < totalChildCount, make it visible
                    childView?.visibility = View.VISIBLE
                } else {
                    //Hide remaining child-views
                    childView?.visibility = View.GONE
                }
            }
        } else if (diff < 0) {
            //Need to increase the child-view count
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                childView?.visibility = View.VISIBLE
            }

            //Adding extra child-views
            for (i in 1..abs(diff)) {
                // Passing this as the root attaches each inflated view to the group, so childCount
                // grows by one per pass.
                View.inflate(context, childLayoutRes, this)
            }
        } else {
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                childView?.visibility = View.VISIBLE
            }
        }
    }
}

fun BottomSheetDialogFragment?.dismissBottomSheet() {
    this ?: return
    // This checks no dismissal state, so any exception from dismiss is logged and swallowed.
    try {
        this.dismiss()
    } catch (ex: Throwable) {
        CrashReporter.logException(ex)
    }
}

fun runOnMainThread(callback: () -> Unit) {
    // On the main thread the callback runs at once, before this returns. From any other thread it
    // is posted and runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        callback.invoke()
    } else {
        val handler = Handler(Looper.getMainLooper())
        handler.post { callback.invoke() }
    }
}

fun View?.hideView() {
    this?.visibility = View.GONE
}

fun View?.showView() {
    this?.visibility = View.VISIBLE
}

fun View?.setViewVisible(show: Boolean) {
    if (show) {
        this?.visibility = View.VISIBLE
    } else {
        this?.visibility = View.GONE
    }
}

fun View?.isViewVisible(): Boolean {
    // Returns false for null, INVISIBLE and GONE.
    return this != null && visibility == View.VISIBLE
}

fun LottieAnimationView?.loadLottieAnimation(url: String, onLoadListener: ((LottieAnimationView) -> Unit)?) {
    val lottieView = this ?: return
    val lottieComposition = LottieCompositionFactory.fromUrl(lottieView.context, url)
    lottieComposition
        .addListener { composition ->
            if (lottieView.isAttachedToWindow) {
                try {
                    lottieView.setComposition(composition)
                    onLoadListener?.invoke(lottieView)
                } catch (ex: Exception) {
                    CrashReporter.logException(ex)
                }
            }
        }
        .addFailureListener { ex ->
            CrashReporter.logException(ex)
        }
}
