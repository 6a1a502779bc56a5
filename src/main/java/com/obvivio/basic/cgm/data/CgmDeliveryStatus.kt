package com.obvivio.basic.cgm.data

/**
 * Delivery status of a CGM kit order
 */
enum class CgmDeliveryStatus(val state: Int) {
    // To check if the user has ordered for CGM kit or not
    NOT_ORDERED(-1),

    // CGM Kit Order has been received
    ORDER_RECEIVED(0),

    // CGM Kit Order shipped
    ORDER_SHIPPED(1),

    // CGM Order is out for delivery
    OUT_FOR_DELIVERY(2),

    /**
     * The state values are not in declaration order: INVALID is -2, so don't rely on ordinal.
     */
    INVALID(-2),

    // CGM Order has been delivered
    DELIVERED(3),

    ORDER_FAILED(4),

    /**
     * The value 10 is far from the rest, so states cannot be treated as a contiguous range.
     */
    CANCELLED(10);

    companion object {
        /**
         * Returns null for a null input or for any number that matches no state, for example 5.
         */
        fun fromActionValue(actionValue: Int?): CgmDeliveryStatus? {
            for (type in entries) {
                val state = type.state
                if (actionValue != null && state == actionValue) {
                    return type
                }
            }
            return null
        }
    }
}
