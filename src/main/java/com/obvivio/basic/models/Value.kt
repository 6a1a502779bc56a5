package com.obvivio.basic.models

import ed.c

/**
 * The JSON key is VALUE_APPS_FLYER_ID, and the field defaults to an empty string.
 */
class Value(
    @c(VALUE_APPS_FLYER_ID)
    var appsflyerId: String? = ""
) : BaseValue()
