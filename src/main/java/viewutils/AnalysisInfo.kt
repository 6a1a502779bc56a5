package viewutils

/**
 * Picks one of a list of messages by a number (the goal screens pass the day of the month, so the
 * message changes day by day); an empty or missing list gives the default.
 */
object AnalysisInfo {

    fun formatMessage(messages: List<String>?, index: Int, defaultMessage: String): String {
        if (messages.isNullOrEmpty()) return defaultMessage
        return messages[Math.floorMod(index, messages.size)]
    }
}
