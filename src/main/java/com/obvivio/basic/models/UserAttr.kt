package com.obvivio.basic.models

import ed.c

/**
 * thirdPartyData stays null when the "third_party_data" key is absent.
 */
class UserAttr(
    @c("third_party_data")
    var thirdPartyData: ThirdPartyData? = null
)
