/*
 * Models a loading state as Loading, Success or Error, with integer keys 1, 2 and 3. Error can
 * turn itself into text for display.
 */
package com.obvivio.base

import android.content.Context

import androidx.annotation.StringRes
import com.obvivio.basic.R

sealed interface BaseResult<out T> {
    val key: Int

    data object Loading : BaseResult<Nothing> {
        override val key: Int = 1
    }

    data class Success<T : Any>(val data: T) : BaseResult<T> {
        override val key = 2
    }

    data class Error(
        val message: String? = null,
        val exception: Throwable? = null,
        val errorCode: Int = -1,
        @StringRes val errorResId: Int = 0
    ) : BaseResult<Nothing> {
        override val key: Int = 3

        /**
         * Uses errorResId first. With the default of 0, getString throws, and the result falls
         * back to message, then to the generic unknown-error string.
         */
        fun resolveMessage(context: Context): String {
            return try {
                context.getString(errorResId)
            } catch (e: Exception) {
                message ?: context.getString(R.string.unknownErrorMessage)
            }
        }
    }
}
