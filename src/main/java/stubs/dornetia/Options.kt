// Part of the Dornetia stand-in (see Dornetia.kt).
package com.dornetia.sdk.config.options

class PaywallOptions {
    var shouldPreload: Boolean = true
}

class DornetiaOptions {
    var paywalls: PaywallOptions = PaywallOptions()
}
