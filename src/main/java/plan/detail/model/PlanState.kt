/*
 * Labelled state with a code and a count starting at zero.
 */
package plan.detail.model

class PlanState {
    var code: String? = null
    var label: String? = null
    var count: Int = 0
}
