/*
 * Section row pairing a nullable title with quantity text.
 */
package app.home.sections

class TitleQuantityItem(val title: CharSequence?, val quantity: String?) : SectionItem(ITEM_TITLE_QUANTITY)
