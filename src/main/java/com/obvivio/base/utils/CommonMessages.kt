package com.obvivio.base.utils

import com.obvivio.base.BaseApplication
import com.obvivio.basic.R

/** Messages that many screens show, read from the app's strings. */
object CommonMessages {

    /** Shown when a feature or its data is not available. */
    @JvmStatic
    val notAvailableMessage: String
        get() = BaseApplication.getInstance().getString(R.string.not_available)
}
