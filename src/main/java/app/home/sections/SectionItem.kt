/*
 * Base type of section rows, which pass one of these view-type constants upward.
 */
package app.home.sections

abstract class SectionItem(private val viewType: Int) {
    companion object {
        const val ITEM_TITLE_ICON_BUDGET = 1
        const val ITEM_TITLE_QUANTITY = 2
        const val ITEM_TITLE_ONLY = 3
        const val ITEM_SIMILAR_RECIPES = 4
    }
}
