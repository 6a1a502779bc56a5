/*
 * A FrameLayout that acts as its own LifecycleOwner, driving a LifecycleRegistry from window
 * attachment. Construction moves the registry to CREATED, attaching moves it to RESUMED, and
 * detaching runs it through to DESTROYED. A destroyed registry ignores further events, so a new
 * registry replaces it on reattach. Observers added before a detach are therefore not carried over
 * to the next attach.
 */
package com.obvivio.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

@Deprecated("We shouldn't be using this at all and use LifecycleRegistry inside fragments wherever this is being used")
open class LifecycleFrameLayout : FrameLayout, LifecycleOwner {
    /**
     * This is lateinit, so the attach check tests isInitialized before reading it.
     */
    private lateinit var registry: LifecycleRegistry

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initRegistry()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initRegistry()
    }

    private fun initRegistry() {
        registry = LifecycleRegistry(this)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override val lifecycle: Lifecycle
        get() = registry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        /*
        * A destroyed registry cannot receive further events, so when the view
        * is attached again a new one is created.
        * */
        if (!::registry.isInitialized || registry.currentState == Lifecycle.State.DESTROYED) {
            initRegistry()
        }
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDetachedFromWindow() {
        // The events go out before super runs, in reverse order of the attach sequence.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDetachedFromWindow()
    }
}
