/*
 * Single-method interface mapping one untyped ArrayList to another, usable as a lambda.
 */
package data.transform

import java.util.ArrayList

fun interface ListTransformer {
    fun transform(list: ArrayList<*>): ArrayList<*>
}
