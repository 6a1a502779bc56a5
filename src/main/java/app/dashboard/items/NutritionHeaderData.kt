/*
 * Display data for a nutrition header: styled heading, subtext, progress from 0 by default,
 * optional icon, two private deeplinks and optional titled chips.
 */
package app.dashboard.items

import androidx.compose.ui.text.AnnotatedString
import kotlinx.collections.immutable.ImmutableList

class NutritionHeaderData(
    val header: AnnotatedString,
    val subText: String,
    val progress: Float = 0f,
    val iconUrl: String? = null,
    private val deeplink: String? = null,
    private val ctaDeeplink: String? = null,
    val chipHeader: String? = null,
    val chips: ImmutableList<Chip2>? = null
) {

    /**
     * One chip; its id may be null, so a chip can carry only a name.
     */
    class Chip2(val id: Int?, val name: String)

}
