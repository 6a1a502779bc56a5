/*
 * Holds one category row with its selection flag; expanded defaults to collapsed.
 */
package app.snap.state

data class DorvaTraCategoryEntity(
    val categoryId: String,
    val categoryName: String,
    val selected: Boolean,
    val expanded: Boolean = false
) {
    companion object
}
