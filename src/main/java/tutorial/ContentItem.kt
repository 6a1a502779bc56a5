/*
 * Sealed list-row types: either a section header or a solution answer entry.
 */
package tutorial

sealed class ContentItem {
    data class Header(val title: String?) : ContentItem()
    data class SolutionItem(val list: AnswerConfigData?) : ContentItem()
}
