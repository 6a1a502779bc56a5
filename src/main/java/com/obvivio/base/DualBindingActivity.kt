package com.obvivio.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.obvivio.base.utils.CrashReporter
import viewutils.applyEdgeToEdgeInsets

/**
 * Base activity that inflates a primary binding and falls back to a secondary binding.
 *
 * This activity provides support for:
 * - A secondary binding used when inflating the primary binding fails
 * - View binding for type-safe view access
 * - Automatic theme configuration
 * - Edge-to-edge UI support
 *
 * @param B The view binding class type for the primary layout
 * @param E The view binding class type for the fallback layout
 */
abstract class DualBindingActivity<B : ViewBinding, E : ViewBinding> : BaseActivity() {


    /**
     * Only one of the two is set after onCreate; callers must null-check both to know which layout
     * is showing.
     */
    var binding: B? = null
        private set
    var secondaryBinding: E? = null
        private set

    // Note: By setting the default layout to zero(0), we're indicating to the BaseActivity
    // that there is no default layout it needs to handle during setContentView().
    @Suppress("SourceLockedOrientationActivity")
    protected final override val defaultLayout: Int
        get() = 0  // Note: This is just for handling default setContentView in the base class

    /**
     * Primary method that inflates and returns the view binding.
     * Override this method to provide the binding instance.
     *
     * @return The view binding for this activity's layout
     */
    abstract fun inflateBinding(): B

    /**
     * Fallback method that returns an alternative binding.
     * Used when inflating the primary binding throws.
     *
     * @return The fallback view binding
     */
    abstract fun inflateSecondaryBinding(): E


    override fun onCreate(savedInstanceState: Bundle?) {
        val theme = intent.getIntExtra("theme", -1)
        if (theme != -1) {
            setTheme(theme)
        }

        super.onCreate(savedInstanceState)

        // Only an Exception from the primary inflate triggers the fallback; an exception from the
        // secondary inflate is not caught and still propagates.
        val rootView: View = try {
            binding = inflateBinding()
            // If inflateBinding throws, binding stays null, because the assignment never
            // completes.
            binding!!.root
        } catch (e: Exception) {
            CrashReporter.logException(e)
            secondaryBinding = inflateSecondaryBinding()
            secondaryBinding!!.root
        }

        setContentView(rootView)
        if (optInForEdgeToEdge) {
            // this.rootView is the base class view, not the local rootView declared above.
            this.rootView.applyEdgeToEdgeInsets(
                applyTopInset = applyTopInset,
                applyBottomInset = applyBottomInset,
                applyStartInset = applyStartInset,
                applyEndInset = applyEndInset,
                consumeInsets = consumeInsets
            )
        }
    }


    companion object
}
