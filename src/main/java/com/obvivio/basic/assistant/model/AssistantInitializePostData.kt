/*
 * Request body carrying only the optional message extras object.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName

class AssistantInitializePostData(@SerializedName("extras") private val extras: MessageExtras?)
