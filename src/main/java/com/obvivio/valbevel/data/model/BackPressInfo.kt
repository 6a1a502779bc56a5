/*
 * Gson payload holding a session id and question id, both null by default.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

class BackPressInfo(
    @SerializedName("session_id") private var sessionId: String? = null,
    @SerializedName("question_id") private var questionId: Int? = null
)
