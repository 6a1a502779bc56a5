/*
 * Function object that ignores its Int argument and always returns 500.
 */
package com.obvivio.lordevel.ui

private object ConstantFiveHundred : Function1<Int, Int> {
    override fun invoke(input: Int): Int = 500
}
