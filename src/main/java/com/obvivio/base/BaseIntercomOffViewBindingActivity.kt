package com.obvivio.base

import androidx.viewbinding.ViewBinding

/**
 * Adds nothing to BaseViewBindingActivity: screens built on it keep the Intercom launcher hidden
 * (IntercomUtils.isIntercomOffScreen).
 */
abstract class BaseIntercomOffViewBindingActivity<B : ViewBinding> : BaseViewBindingActivity<B>()
