/*
 * Base fragment that passes its layout's toolbar to the host activity, but only if that host
 * implements ToolbarListener. The host is captured in onAttach and cleared in onDetach, so
 * onViewCreated hands the view with id toolbar over only while the fragment is attached. onCreate
 * turns off the options menu and stores the subclass's layout id, so getLayoutResId must be
 * callable that early.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.basic.R

abstract class BaseToolbarFragment<B : ViewBinding> : BaseBindingFragment<B>(), ToolbarScreen {

    @LayoutRes
    private var layoutResId: Int = 0

    private var toolbarListener: ToolbarListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ToolbarListener) {
            toolbarListener = context
        }
    }

    @LayoutRes
    abstract fun getLayoutResId(): Int

    open fun setupToolbar() {
        FragmentUtils.bindToolbar(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        layoutResId = getLayoutResId()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the fragment from holding the activity after it detaches.
        toolbarListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hand the layout's toolbar to the host, if the host listens for it
        toolbarListener?.let { listener ->
            view.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
                listener.onToolbarReady(toolbar)
            }
        }
    }
}
