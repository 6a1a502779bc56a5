/*
 * Gson-serializable wrapper that sends a Stripe token as stripe_token.
 */
package com.obvivio.basic.payment.stripe

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GatewayParams(@SerializedName("stripe_token") private val stripeToken: String) : Serializable
