package com.obvivio.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import viewutils.applyEdgeToEdgeInsets

/**
 * Base activity that provides view binding support and automatic theme configuration.
 *
 * This activity implements the view binding pattern,
 * providing type-safe view access and eliminating the need for findViewById calls.
 * It also handles edge-to-edge UI support.
 *
 * Features:
 * - Type-safe view binding access
 * - Edge-to-edge UI configuration when opted in
 * - Intent-based theme support
 * - Safe binding initialization checks
 *
 * @param B The view binding class type for this activity
 */
abstract class BindingActivity<B : ViewBinding> : BaseActivity() {

    companion object {
        const val ARG_SOURCE: String = "source"
    }

    /** Tag for logging, automatically set to the simple class name */
    protected val TAG: String = javaClass.simpleName

    /** View binding instance for this activity */
    lateinit var binding: B

    // Note: By setting the default layout to zero(0), we're indicating to the BaseActivity
    // that there is no default layout it needs to handle during setContentView().
    // This ensures that the layout will be set by the custom binding logic instead of being assumed by BaseActivity.
    @Suppress("SourceLockedOrientationActivity")
    protected final override val defaultLayout: Int
        get() = 0  // Note: This is just for handling default setContentView in the base class

    /**
     * Creates the view binding for this activity.
     * Override this method to return the generated binding class instance.
     *
     * @return The view binding for this activity's layout
     */
    abstract fun inflateBinding(): B

    /**
     * Checks if the view binding has been initialized.
     *
     * @return true if binding is initialized, false otherwise
     */
    fun isBindingInitialized(): Boolean {
        // This lets callers check before touching binding, because reading the lateinit too early
        // throws.
        return this::binding.isInitialized
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be applied before super.onCreate, so the views inflated afterwards pick
        // it up; -1 means no theme extra was passed.
        val theme = intent.getIntExtra("theme", -1)
        if (theme != -1) {
            setTheme(theme)
        }
        super.onCreate(savedInstanceState)
        // The binding is inflated after super.onCreate, so the activity is set up before any views
        // are created.
        binding = inflateBinding()
        setContentView(binding.root)
        if (optInForEdgeToEdge) {
            // Insets are applied to rootView, not to binding.root, and only when the subclass opts
            // in.
            rootView.applyEdgeToEdgeInsets(
                applyTopInset = applyTopInset,
                applyBottomInset = applyBottomInset,
                applyStartInset = applyStartInset,
                applyEndInset = applyEndInset,
                consumeInsets = consumeInsets
            )
        }
    }
}
