/*
 * Request body that Gson serializes when booking a slot. Every field is private, so values go in
 * only through the constructor and come out only through serialization under the snake_case keys.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

class BookSlotData(@SerializedName("slot_id") private var slotId: Int,
                   @SerializedName("source_id") private var sourceId: Int,
                   @SerializedName("preferred_call_type") private var callType: Int,
                   @SerializedName("check_phone_number_verified") private var isPhoneNumberVerificationRequired: Boolean,
                   @SerializedName("reason") private val reason: String? = null,
                   @SerializedName("whatsapp_consent") private val isWhatsAppConsent: Boolean? = null)
