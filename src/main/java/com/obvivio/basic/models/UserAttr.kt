package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName as c

/**
 * thirdPartyData stays null when the "third_party_data" key is absent.
 */
class UserAttr(
    @c("third_party_data")
    var thirdPartyData: ThirdPartyData? = null
)
