/*
 * Holds an unread count and an optional text combining recent message and time.
 */
package garlanix

internal class ConsultationSummary(
    val unreadCount: Int,
    val recentMessageAndTime: String?,
)
