/*
 * Screen states: loading, rest, empty, a wrapped item list, or an error carrying a pair of
 * strings.
 */
package yoga.plan

sealed class ViewState {
    data object LoadingState : ViewState()
    data object RestState : ViewState()
    data object EmptyState : ViewState()
    class ResponseState(val response: List<YogaInfoItemWrapper>) : ViewState()
    class ErrorState(val error: kotlin.Pair<String, String>) : ViewState()
}
