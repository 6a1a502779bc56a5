/*
 * Maps any Int to 0 and ignores its argument.
 */
package com.obvivio.snap.home.presentation

object Constant0 : Function1<Int, Int> {
    override fun invoke(p1: Int): Int {
        return 0
    }
}
