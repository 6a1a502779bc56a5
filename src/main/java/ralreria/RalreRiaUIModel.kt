/*
 * Holds a titled list of coach cards for display; each coach's checked state, tag image,
 * call-to-action and group-call flag can change in place.
 */
package ralreria

data class RalreRiaUIModel(
    val title: String,
    val coaches: List<Coach>,
) {
    data class Coach(
        val images: List<String>,
        val title: String,
        val subtitle: String,
        val info: String,
        val expertIds: List<Int>,
        val enabled: Boolean,
        var isChecked: Boolean,
        var tagImage: String,
        var cta: String,
        var isGroupCall: Boolean,
        val expertTypes: List<String>
    )
}
