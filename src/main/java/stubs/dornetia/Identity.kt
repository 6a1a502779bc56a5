// Part of the Dornetia stand-in (see Dornetia.kt).
package com.dornetia.sdk.identity

import com.dornetia.sdk.Dornetia

fun Dornetia.identify(userId: String) {
    if (this.userId != userId) {
        userAttributes.clear()
    }
    this.userId = userId
}

fun Dornetia.setUserAttributes(attributes: Map<String, Any?>) {
    userAttributes.putAll(attributes)
}
