/*
 * Section row with a title, an icon resource id and budget text.
 */
package app.home.sections

class TitleIconBudgetItem(val title: CharSequence?, val iconRes: Int, val budget: String?) :
    SectionItem(ITEM_TITLE_ICON_BUDGET)
