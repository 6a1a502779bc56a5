/*
 * Base fragment for media workout screens that takes a toolbar host from its Context and sets up
 * the toolbar. onAttach stores the host, onViewCreated hands it the view's toolbar, and onDetach
 * clears it so the fragment keeps no reference to a host it has left. Subclasses supply the media
 * type, which onCreate reads and stores.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewbinding.ViewBinding

import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.basic.R

@StabilityInferred(parameters = 0)
abstract class BaseMediaWorkoutFragment<B : ViewBinding> : BaseViewBindingFragment<B>(),
    MediaWorkoutHost {
    var mediaType: Int = 0
    var toolbarHost: ToolbarHost? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ToolbarHost) {
            toolbarHost = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Does nothing when the context was not a ToolbarHost or the layout has no R.id.toolbar.
        val host = toolbarHost ?: return
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar) ?: return
        host.setUpToolbar(toolbar)
    }

    override fun initMediaWorkout() {
        super.initMediaWorkout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        mediaType = provideMediaType()
    }

    abstract fun provideMediaType(): Int

    override fun onDetach() {
        super.onDetach()
        toolbarHost = null
    }

}
