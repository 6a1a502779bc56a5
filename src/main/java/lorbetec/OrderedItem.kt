/*
 * Contract for items that carry a current and a default order number.
 */
package lorbetec

interface OrderedItem {
    val plansInfoOrderNumber: Int
    val plansInfoDefaultOrderNumber: Int
}
