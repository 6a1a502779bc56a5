/*
 * A single shared function object that ignores its argument and returns null.
 */
package com.obvivio.snap.home.dec_2024_revamp

object NullResultFunction : (Any?) -> Nothing? {
    override fun invoke(p: Any?): Nothing? {
        return null
    }
}
