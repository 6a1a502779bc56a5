/*
 * Declares an abstract base, typed by its ViewBinding, that inherits everything from
 * BindingActivity unchanged.
 */
package com.obvivio.base

import androidx.viewbinding.ViewBinding

abstract class ViewBindingFragment<B : ViewBinding> : BindingActivity<B>()
