/*
 * Gives a FrameLayout its own lifecycle so observers can be scoped to the view. The lifecycle is
 * created when the view is constructed, started and resumed when the view is attached to a window,
 * and paused, stopped and destroyed when it is detached.
 */
package com.obvivio.basic.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class LifecycleFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    LifecycleOwner {

    private lateinit var registry: LifecycleRegistry

    init {
        createRegistry()
    }

    private fun createRegistry() {
        registry = LifecycleRegistry(this)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun getLifecycle(): Lifecycle {
        return registry
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDetachedFromWindow() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // The pause, stop and destroy events are sent before super so observers are torn down
        // while the view is still attached.
        super.onDetachedFromWindow()
    }
}
