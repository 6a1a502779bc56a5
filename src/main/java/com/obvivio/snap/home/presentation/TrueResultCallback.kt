/*
 * Forwards a string to onResult, paired with the flag true.
 */
package com.obvivio.snap.home.presentation

class TrueResultCallback(
    private val onResult: (Boolean?, String?) -> Unit
) : Function1<String, Unit> {
    override fun invoke(s: String) = onResult(true, s)
}
