package com.obvivio.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Fragment base that inflates its view through [inflateBinding] and keeps the binding in a
 * lateinit [binding], the fragment form of [BindingActivity].
 */
abstract class BaseBindingFragment2<B : ViewBinding> : BaseFragment() {

    /** View binding of this fragment; set in createView. */
    lateinit var binding: B

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B

    /**
     * Lets callers check before touching binding, because reading the lateinit too early throws.
     */
    fun isBindingInitialized(): Boolean {
        return this::binding.isInitialized
    }

    /** The binding, which exists once createView has run; before that reading it throws. */
    fun requireBinding(): B = binding

    /**
     * Final so subclasses supply views only through inflateBinding; a null inflater yields no view.
     */
    final override fun createView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.let {
            binding = inflateBinding(it, container)
            binding.root
        }
    }

    protected fun hideProgressDialog() {
        if (activity != null) {
            (activity as? BaseActivity)?.dismissProgressDialog()
        }
    }
}
