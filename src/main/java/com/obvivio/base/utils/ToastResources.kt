package com.obvivio.base.utils

import com.obvivio.basic.R

/** The message of the default toast that is shown when an action fails. */
internal object ToastResources {

    val defaultMessage: Int = R.string.something_went_wrong
}
