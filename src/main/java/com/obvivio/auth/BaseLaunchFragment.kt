/*
 * Adds one abstract check to the view-binding fragment base, and every concrete subclass must
 * implement shouldShowLaunchIntent.
 */
package com.obvivio.auth

import androidx.viewbinding.ViewBinding
import com.obvivio.base.BaseViewBindingFragment

abstract class BaseLaunchFragment<B : ViewBinding> : BaseViewBindingFragment<B>() {

    abstract fun shouldShowLaunchIntent(): Boolean
}
