/*
 * Holds a link's title, url, text and button label, all nullable.
 */
package plan.detail.model

class PlanLinks {
    var title: String? = null
    var url: String? = null
    var text: String? = null
    var buttonText: String? = null
}
