package com.obvivio.basic

import com.obvivio.base.BaseActivity

/**
 * Adds nothing to BaseActivity: screens built on it are the ones where the Intercom launcher stays
 * hidden (IntercomUtils.isIntercomOffScreen).
 */
abstract class BaseKotlinIntercomOffActivity : BaseActivity()
