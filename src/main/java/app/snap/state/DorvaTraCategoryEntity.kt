package app.snap.state

/**
 * The empty companion object lets extensions be declared on the companion.
 */
data class DorvaTraCategoryEntity(
    val categoryName: String,
    val categoryId: String,
    val selected: Boolean,
    val expanded: Boolean = false
) {
    companion object
}
