/*
 * Base for auth fragments with view binding; each subclass must say whether back navigation is
 * enabled.
 */
package com.obvivio.auth

import androidx.viewbinding.ViewBinding
import com.obvivio.base.BaseBindingFragment

abstract class BaseAuthBindingFragment<B : ViewBinding> : BaseBindingFragment<B>() {
    abstract val isBackEnabled: Boolean
}
