/*
 * Gson request body with a phone number and a sourceId that defaults to 3.
 */
package com.obvivio.basic.rest

import com.google.gson.annotations.SerializedName

class ColdSalesLead(@SerializedName("phone_no") val phoneNumber: String,
                    @SerializedName("source_id") val sourceId: Int = 3)
