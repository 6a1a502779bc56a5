/*
 * Maps the state strings of a card to constants, and an exact string match picks the constant.
 */
package com.obvivio.basic.dashboard.model

enum class GarbeRioCardStateEnum(val status: String) {
    ORDER_NOT_PLACED("order_not_placed"),
    ORDER_RECEIVED("order_received"),
    ORDER_SHIPPED("order_shipped"),
    OUT_FOR_DELIVERY("out_for_delivery"),
    DELIVERED("delivered"),
    ACTIVE("active");

    companion object {
        @JvmStatic
        fun findByStatus(state: String): GarbeRioCardStateEnum? {
            // The match is case-sensitive and exact, so "Delivered" or null-like text returns null
            // rather than a constant.
            return entries.find { it.status == state }
        }
    }
}
