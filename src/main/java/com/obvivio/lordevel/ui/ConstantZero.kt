/*
 * Function object that ignores its Int argument and always returns 0.
 */
package com.obvivio.lordevel.ui

private object ConstantZero : Function1<Int, Int> {
    override fun invoke(input: Int): Int = 0
}
