/*
 * Gson model of one chat entry, a sender and a message, both nullable with null defaults.
 */
package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName

class ZaldadexChat(@field:SerializedName(value = "sender") var sender: String? = null,
                  @field:SerializedName(value = "message") var message: String? = null)
