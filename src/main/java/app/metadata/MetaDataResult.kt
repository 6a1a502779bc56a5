package app.metadata

/**
 * What a link preview shows for a page: its title, description, preview image and the address the
 * page was read from.
 */
data class MetaDataResult(
    val title: String?,
    val description: String?,
    val imageLink: String?,
    val url: String
)
