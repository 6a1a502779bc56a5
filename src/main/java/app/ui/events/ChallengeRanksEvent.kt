/*
 * BaseEvent subclass with a success flag and a ranks response that may be null.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent
import com.obvivio.basic.models.challenge_leaderboard.ChallengeRanksResponseV2

class ChallengeRanksEvent(val isSuccessFul: Boolean, val response: ChallengeRanksResponseV2?) : BaseEvent()
