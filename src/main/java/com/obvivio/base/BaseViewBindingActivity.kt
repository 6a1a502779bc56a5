/*
 * Base activity that builds a view binding in onCreate and can apply a theme resource passed in
 * the launching intent.
 */
package com.obvivio.base

import android.os.Bundle

import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingActivity<B : ViewBinding> : BaseActivity() {

    lateinit var binding: B
    val className: String = this.javaClass.simpleName
    final override val defaultLayout: Int
        get() = 0

    /**
     * binding throws until onCreate assigns it, so callers can check this first.
     */
    val isBindingInitialized: Boolean
        get() = ::binding.isInitialized


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme from EXTRA_THEME is applied before super.onCreate so it is in place before any
        // view is inflated; -1 means no theme was passed.
        intent.getIntExtra(EXTRA_THEME, -1).takeIf { it != -1 }?.let { setTheme(it) }

        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
    }

    abstract fun createBinding(): B

    companion object {
        const val EXTRA_THEME = "theme"
    }
}
