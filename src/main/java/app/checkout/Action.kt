/*
 * Sealed set of actions callers can match exhaustively with when; each case carries only its own
 * fields, and None carries nothing.
 */
package app.checkout

sealed class Action {
  class Navigate(val source: String?) : Action()
  class OpenDeeplink(val deeplinkUrl: String, val source: String?) : Action()
  class Dismiss(val title: String) : Action()
  class OpenAssistantSuccess(val title: String) : Action()
  object None : Action()
  class PaymentFailed(
      val finalAmount: String?,
      val planName: String?,
      val planId: Int?,
      val errorMessage: String
  ) : Action()
}
