/*
 * Sealed UI state with three cases: Loading, Success carrying data, and Error carrying an optional
 * message, cause, code and string resource. Each case exposes a fixed integer key: 1 for Loading,
 * 2 for Success and 3 for Error.
 */
package com.obvivio.base

import android.content.Context
import androidx.annotation.StringRes
import com.obvivio.basic.R

sealed interface UiState<out T> {
    val key: Int

    /**
     * T is bounded to Any, so Success cannot hold null data.
     */
    data class Success<T : Any>(val data: T) : UiState<T> {
        override val key: Int
            get() = 2
    }

    data class Error(
        val message: String? = null,
        val exception: Throwable? = null,
        val errorCode: Int = -1,
        @StringRes private val errorResId: Int = 0
    ) : UiState<Nothing> {
        override val key: Int
            get() = 3

        /**
         * Helper to get a displayable error message.
         * Prefers the resource message, then the message, then the default error string.
         */
        fun resolveMessage(context: Context): String {
            // If the resource lookup throws, for example when errorResId does not resolve, the
            // method falls back to message, and a null message falls back to defaultErrorMessage.
            return try {
                context.getString(errorResId)
            } catch (e: Exception) {
                message ?: context.getString(R.string.defaultErrorMessage)
            }
        }
    }

    data object Loading : UiState<Nothing> {
        override val key: Int
            get() = 1
    }
}
