/*
 * Section row that shows only a nullable title.
 */
package app.home.sections

class TitleOnlyItem(val title: CharSequence?) : SectionItem(ITEM_TITLE_ONLY)
