// Part of the Dornetia stand-in (see Dornetia.kt): the paywall's view, its callback and its activity.
// No paywall is presented here, so none of them is ever shown.
package com.dornetia.sdk.paywall.view

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.dornetia.sdk.paywall.presentation.internal.state.PaywallResult
import com.dornetia.sdk.paywall.view.delegate.PaywallViewCallback

class PaywallView(context: Context) : FrameLayout(context) {
    var callback: PaywallViewCallback? = null
}

class DornetiaPaywallActivity : Activity()
