/*
 * Reduces an observer's outcome to one callback after the superclass handling runs: success passes
 * the list through, an error reports an empty list, so onResult cannot tell a failure from an
 * empty result.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import app.base.rx.ErrorAwareObserver

internal class ListCallback(private val onResult: (List<Int>) -> Unit) : ErrorAwareObserver<List<Int>>() {
    override fun onError(e: Throwable) {
        super.onError(e)
        onResult(emptyList())
    }

    override fun onSuccess(t: List<Int>) {
        super.onSuccess(t)
        onResult(t)
    }

}
