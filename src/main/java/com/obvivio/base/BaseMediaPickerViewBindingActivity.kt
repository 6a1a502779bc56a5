/*
 * Adds view binding to the media-picker base: after super.onCreate, the binding from createBinding
 * supplies the content view, and defaultLayout is fixed at 0.
 */
package com.obvivio.base

import android.os.Bundle

import androidx.viewbinding.ViewBinding

@Deprecated("")
abstract class BaseMediaPickerViewBindingActivity<B : ViewBinding> : BaseMediaPickerActivity() {

    lateinit var binding: B

    final override val defaultLayout: Int get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = createBinding()
        setContentView(binding.root)
    }

    abstract fun createBinding(): B
}
