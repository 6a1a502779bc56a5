/*
 * Holds one Gson-mapped eligibility flag, false unless JSON sets it.
 */
package com.obvivio.basic.qualified_bucket

import com.google.gson.annotations.SerializedName

class ObveVex {
    @SerializedName("super_bot_eligible") val superBotEligible: Boolean? = false
}
