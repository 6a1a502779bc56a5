package app.branch2

/**
 * Interface that abstracts the content of a shareable link.
 */
interface ShareContent {
    /**
     * Empty campaign or alias means the link builder leaves that property unset.
     */
    val title: String
    val contentDescription: String
    val contentUrl: String
    val campaign: String
    val alias: String
    val metadata: Map<String, String>
}
