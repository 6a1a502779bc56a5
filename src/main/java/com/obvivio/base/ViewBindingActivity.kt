/*
 * Adds view binding on top of MediaCaptureActivity: onCreate inflates the subclass binding, sets
 * its root as content and applies edge-to-edge insets when the activity opts in.
 */
package com.obvivio.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import viewutils.applyEdgeToEdgeInsets

@Deprecated("")
abstract class ViewBindingActivity<B : ViewBinding> : MediaCaptureActivity() {

    /**
     * Assigned in onCreate after super.onCreate; reading it earlier throws, because it is
     * lateinit.
     */
    lateinit var binding: B

    @Suppress("SourceLockedOrientationActivity")
    protected final override val defaultLayout: Int
        get() = 0

    abstract fun inflateBinding(): B

    /**
     * Reads no theme extra and passes only the four inset flags, with no consumeInsets argument.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = inflateBinding()

        setContentView(binding.root)
        if (optInForEdgeToEdge) {
            rootView.applyEdgeToEdgeInsets(applyTopInset, applyBottomInset, applyStartInset, applyEndInset)
        }
    }

    /** Called when a step of the screen fails; subclasses show their own message. */
    open fun showErrorToast() {
    }
}
