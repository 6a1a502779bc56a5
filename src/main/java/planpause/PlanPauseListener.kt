package planpause

/**
 * Implemented by the plan-state screen that hosts the pause and resume sheets: the sheets call it
 * when the user comes back from the coach chat they opened, so the screen refreshes the plan state.
 */
interface PlanPauseListener {
    fun onReturnFromChat()
}
