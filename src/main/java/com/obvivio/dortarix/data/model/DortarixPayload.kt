/*
 * Models a payment payload of twelve optional strings and an optional nested description, filled
 * by Gson from the listed keys and sent through Android parcels. The parcel layout is positional:
 * twelve strings in declaration order, then an int flag, then the description's own field when the
 * flag is 1. createFromParcel reads the same sequence, so adding, removing or reordering a field
 * has to change both sides. isOrderInfoEmpty checks whether the three order fields all hold text.
 */
package com.obvivio.dortarix.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DortarixPayload(
        @SerializedName("action")
        var action: String? = null,
        @SerializedName("merchantId")
        var merchantId: String? = null,
        @SerializedName("merchantKeyId")
        val merchantKeyId: String? = null,
        @SerializedName("clientId")
        val clientId: String? = null,
        @SerializedName("customerId")
        val customerId: String? = null,
        @SerializedName("environment")
        val environment: String? = null,
        @SerializedName("signaturePayload")
        val signaturePayload: String? = null,
        @SerializedName("signature")
        val signature: String? = null,
        @SerializedName("amount")
        val amount: String? = null,
        @SerializedName("customerMobile")
        val customerMobile: String? = null,
        @SerializedName("orderDetails")
        val orderDetails: String? = null,
        @SerializedName("orderId")
        val orderId: String? = null,
        @SerializedName("description")
        val description: DortarixDescription? = null
) : Parcelable {

    /**
     * Each writeString call fixes a slot; the positional constructor call in createFromParcel
     * depends on this exact order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
        dest.writeString(merchantId)
        dest.writeString(merchantKeyId)
        dest.writeString(clientId)
        dest.writeString(customerId)
        dest.writeString(environment)
        dest.writeString(signaturePayload)
        dest.writeString(signature)
        dest.writeString(amount)
        dest.writeString(customerMobile)
        dest.writeString(orderDetails)
        dest.writeString(orderId)
        // A 0/1 marker lets the reader tell a missing description from a present one, since the
        // description's single string could itself be null.
        if (description == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            description.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * True when any one of amount, orderId or orderDetails is null or "". For example, amount
     * "100", orderId "A1" and orderDetails "" give true; only three non-empty values give false.
     */
    fun isOrderInfoEmpty() = amount.isNullOrEmpty() || orderId.isNullOrEmpty() || orderDetails.isNullOrEmpty()


    /**
     * Compares all thirteen properties in turn, the nested description by its own equals, and
     * stops at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DortarixPayload) return false

        if (action != other.action) return false
        if (merchantId != other.merchantId) return false
        if (merchantKeyId != other.merchantKeyId) return false
        if (clientId != other.clientId) return false
        if (customerId != other.customerId) return false
        if (environment != other.environment) return false
        if (signaturePayload != other.signaturePayload) return false
        if (signature != other.signature) return false
        if (amount != other.amount) return false
        if (customerMobile != other.customerMobile) return false
        if (orderDetails != other.orderDetails) return false
        if (orderId != other.orderId) return false
        if (description != other.description) return false

        return true
    }

    /**
     * Folds the thirteen hashes with multiplier 31, counting a null as 0, so payloads equal by
     * equals get equal hashes.
     */
    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        result = 31 * result + (merchantId?.hashCode() ?: 0)
        result = 31 * result + (merchantKeyId?.hashCode() ?: 0)
        result = 31 * result + (clientId?.hashCode() ?: 0)
        result = 31 * result + (customerId?.hashCode() ?: 0)
        result = 31 * result + (environment?.hashCode() ?: 0)
        result = 31 * result + (signaturePayload?.hashCode() ?: 0)
        result = 31 * result + (signature?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (customerMobile?.hashCode() ?: 0)
        result = 31 * result + (orderDetails?.hashCode() ?: 0)
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DortarixPayload(action=$action, merchantId=$merchantId, merchantKeyId=$merchantKeyId, clientId=$clientId, customerId=$customerId, environment=$environment, signaturePayload=$signaturePayload, signature=$signature, amount=$amount, customerMobile=$customerMobile, orderDetails=$orderDetails, orderId=$orderId, description=$description)"
    }


    companion object CREATOR : Parcelable.Creator<DortarixPayload> {
        override fun createFromParcel(parcel: Parcel): DortarixPayload {
            // Arguments match the constructor by position, so the twelve reads fill action through
            // orderId in the order writeToParcel wrote them.
            return DortarixPayload(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let {
                        // A flag of 0 means writeToParcel saw a null description and wrote nothing
                        // more; any other value means the description's string follows.
                        if (it == 0) null
                        else DortarixDescription.createFromParcel(parcel)
                    })
        }

        override fun newArray(size: Int): Array<DortarixPayload?> {
            return arrayOfNulls(size)
        }
    }
}
