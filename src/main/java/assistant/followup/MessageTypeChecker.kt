/*
 * Tells whether a message type is exactly "vo"; null gives false.
 */
package assistant.followup

object MessageTypeChecker {
    fun isVoMessageType(messageType: String?): Boolean {
        return messageType == "vo"
    }
}
