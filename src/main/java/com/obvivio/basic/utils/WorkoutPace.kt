/*
 * Lists workout paces; names() passes each name through AppUtils2.capitalizeFirstLetter, in
 * declaration order.
 */
package com.obvivio.basic.utils

import com.obvivio.base.utils.BaseUtils as AppUtils2

enum class WorkoutPace {
    SLOW, MODERATE, FAST, CUSTOM;

    companion object {
        @JvmStatic
        fun names() = Array(entries.size) { AppUtils2.capitalizeFirstLetter(entries[it].name) }
    }
}
