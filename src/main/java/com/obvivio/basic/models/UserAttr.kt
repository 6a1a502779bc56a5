/*
 * Wraps optional data under the JSON key third_party_data, null by default.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class UserAttr(
    @SerializedName("third_party_data")
    var thirdPartyData: ThirdPartyData? = null
)
