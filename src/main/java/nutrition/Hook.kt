package nutrition

/**
 * Equality and copy use only the four constructor fields; the kind tag is ignored.
 */
data class Hook(
    val iconUrl: String,
    val title: String,
    val message: String,
    val deeplink: String
) {
    // Type tag; not part of equality or the constructor
    private val kind = "hook"
}
