/*
 * Maps any Int to 500 and ignores its argument.
 */
package com.obvivio.snap.home.presentation

object Constant500 : Function1<Int, Int> {
    override fun invoke(p1: Int): Int {
        return 500
    }
}
