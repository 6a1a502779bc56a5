/*
 * Gson body pairing a message id with an integer rating.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class MessageRatingPostBody(@field:SerializedName("message_id") var messageId: Long, @field:SerializedName("rating") var rating: Int)
