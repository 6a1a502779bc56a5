/*
 * Thin wrappers over the java.lang.Math exact operations, which throw ArithmeticException on
 * overflow.
 */
package app.math

fun addExact(a: Long, b: Long): Long = Math.addExact(a, b)

fun multiplyIntExact(a: Int, b: Int): Int = Math.multiplyExact(a, b)

fun multiplyLongExact(a: Long, b: Long): Long = Math.multiplyExact(a, b)
