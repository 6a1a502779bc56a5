package com.obvivio.basic.shopify.view.address

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A customer's delivery address in the shop, as the address screens, the cart and checkout pass it around.
 * [errors] holds the shop's validation messages when a save was refused.
 */
@Parcelize
data class Address2(
    val id: String?,
    val address2: String?,
    val address1: String?,
    val city: String?,
    val addressType: String?,
    val country: String?,
    val countryCode: String?,
    val firstName: String?,
    val errors: List<String>?,
    val company: String?,
    val lastName: String?,
    val phone: String?,
    val state: String?,
    val stateCode: String?,
    val pinCode: String?,
    val name: String?
) : Parcelable {

    val addressId: String? get() = id

    val type: String? get() = addressType

    val contactNumber: String? get() = phone

    val zip: String? get() = pinCode

    /** The street lines, "address1, address2" (a missing one left out). */
    val street: String get() = listOfNotNull(address1, address2).filter { it.isNotBlank() }.joinToString(", ")

    /** The whole address on one line: street, city, state - pin code. */
    val fullAddress: String get() = listOfNotNull(street, city, listOfNotNull(state, pinCode).filter { it.isNotBlank() }.joinToString(" - ")).filter { it.isNotBlank() }.joinToString(", ")
}
