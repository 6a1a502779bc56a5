/*
 * Turns a no-argument call into onResult with both values null.
 */
package com.obvivio.snap.home.presentation

class EmptyResultCallback(
    private val onResult: (Boolean?, String?) -> Unit
) : Function0<Unit> {
    override fun invoke() = onResult(null, null)
}
