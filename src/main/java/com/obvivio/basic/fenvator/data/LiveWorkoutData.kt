/*
 * Payload that pairs all live sessions with the current session card, where either one is null
 * when its key is absent.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

data class LiveWorkoutData(

	@SerializedName("all_sessions")
	val allSessions: AllSessions? = null,

	@SerializedName("current_session")
	val currentSession: CurrentSession? = null
)
