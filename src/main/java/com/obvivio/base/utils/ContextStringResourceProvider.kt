/*
 * Implements both string lookups by delegating to the wrapped context. The formatted form spreads
 * its varargs into the context's format call.
 */
package com.obvivio.base.utils

import android.content.Context
import androidx.annotation.StringRes

class ContextStringResourceProvider(override val context: Context) : StringResourceProvider {
    override fun getString(@StringRes resId: Int) = context.getString(resId)

    override fun getFormattedString(@StringRes resId: Int, vararg args: Any) =
        context.getString(resId, *args)
}
