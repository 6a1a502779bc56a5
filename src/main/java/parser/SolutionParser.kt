package parser

import tutorial.ContentItem
import tutorial.QuestionsInfo

/**
 * Turns the stored "more help" questions into the solution screen's rows: each question becomes a
 * header, followed by its answers as solution items (a question without answers stands alone).
 */
class SolutionParser {
    fun parse(questions: List<QuestionsInfo>?): List<ContentItem> {
        val items = mutableListOf<ContentItem>()
        questions?.forEach { info ->
            items.add(ContentItem.Header(info.question))
            info.answers?.forEach { answer -> items.add(ContentItem.SolutionItem(answer)) }
        }
        return items
    }
}
