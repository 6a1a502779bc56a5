/*
 * Function object that ignores its Int argument and always returns 100.
 */
package com.obvivio.lordevel.ui

private object ConstantHundred : Function1<Int, Int> {
    override fun invoke(input: Int): Int = 100
}
