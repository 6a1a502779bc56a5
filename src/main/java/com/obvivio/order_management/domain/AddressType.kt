/*
 * Enumerates address kinds, each paired with a fixed integer code from 1 to 3.
 */
package com.obvivio.order_management.domain

enum class AddressType(val type: Int) {
    HOME(1), OFFICE(2), OTHER(3)
}
