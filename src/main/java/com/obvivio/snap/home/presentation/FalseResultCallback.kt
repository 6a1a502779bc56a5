/*
 * Forwards a string to onResult, paired with the flag false.
 */
package com.obvivio.snap.home.presentation

class FalseResultCallback(
    private val onResult: (Boolean?, String?) -> Unit
) : Function1<String, Unit> {
    override fun invoke(s: String) = onResult(false, s)
}
