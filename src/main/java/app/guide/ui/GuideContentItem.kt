package app.guide.ui

/**
 * Sealed class representing the different types of items in a guide's content.
 */
sealed class GuideContentItem {
    /** Header row (title, icon, subtitle, edit action) */
    data class HeaderItem(val data: GuideHeaderUIData) : GuideContentItem()

    /** Content card */
    data class CardItem(val data: GuideCardUIData) : GuideContentItem()

    /** End marker */
    data object FooterItem : GuideContentItem()
}
