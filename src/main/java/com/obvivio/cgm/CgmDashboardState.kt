/*
 * Maps the status strings a CGM dashboard receives to enum constants; findByStateOrUnknown falls
 * back to UNKNOWN when a string matches no constant.
 */
package com.obvivio.cgm

/**
 * Dashboard states of a CGM user, matched by their [state] string.
 */
enum class CgmDashboardState(
    val state: String
) {
    ORDER_NOT_PLACED("order_not_placed"),
    ORDER_RECEIVED("order_received"),
    ORDER_SHIPPED("order_shipped"),
    OUT_FOR_DELIVERY("out_for_delivery"),
    DELIVERED("delivered"),
    ACTIVATED("activated"),
    ACTIVE("active"),
    EXPIRED("expired"),
    FAILED("failed"),
    UNKNOWN("unknown");


    companion object{

        @JvmStatic
        fun findByState(state: String?): CgmDashboardState? {
            // The comparison is exact and case-sensitive, so both null and "Order_Shipped" return
            // null.
            return entries.firstOrNull { it.state == state }
        }

        @JvmStatic
        fun findByStateOrUnknown(state: String?) = findByState(state) ?: UNKNOWN

    }
}
