package ph

import mh.ChallengeDetails

/**
 * The challenge screen's load state. Every state carries details (Loading and Error the last known
 * ones), so the screen keeps showing what it had.
 */
sealed class ChallengeState(val details: ChallengeDetails) {
    class Success(details: ChallengeDetails) : ChallengeState(details)
    class Loading(details: ChallengeDetails) : ChallengeState(details)
    class Error(val error: Throwable, details: ChallengeDetails) : ChallengeState(details)
}
