/*
 * Declares string lookup by resource id, either plain or formatted with arguments, together with
 * the backing context.
 */
package com.obvivio.base.utils

import android.content.Context
import androidx.annotation.StringRes

interface StringResourceProvider {
    fun getString(@StringRes resId: Int): String

    fun getFormattedString(@StringRes resId: Int, vararg args: Any): String

    val context: Context
}
