/*
 * Nullable text fields describing one plan entry, identified by planId.
 */
package plan.detail.model

class PlanInfo {
    var planId: Int? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var footer: String? = null
}
