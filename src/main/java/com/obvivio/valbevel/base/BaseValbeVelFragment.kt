/*
 * Base for view-binding fragments that, on creation, log the concrete screen class and hand any
 * arguments bundle to the subclass.
 */
package com.obvivio.valbevel.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.CrashReporter as ErrorLogger

abstract class BaseValbeVelFragment<B : ViewBinding> : BaseViewBindingFragment<B>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ErrorLogger.logScreenName(javaClass.name)
        // readArguments runs only when a bundle was supplied.
        arguments?.let { readArguments(it) }
    }

    abstract override fun readArguments(extras: Bundle)
}
