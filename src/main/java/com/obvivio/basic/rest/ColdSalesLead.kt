package com.obvivio.basic.rest

import com.google.gson.annotations.SerializedName as c

/**
 * Source id defaults to 3 when the caller passes none.
 */
class ColdSalesLead(@c("phone_no") val phoneNumber: String,
                    @c("source_id") val sourceId: Int = 3)
