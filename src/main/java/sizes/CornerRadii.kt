package sizes

import androidx.compose.ui.unit.dp

/** Corner radii of the fasting screens' cards (the IF home), the project's own fill of the names its callers give. */
object CornerRadii {
    val card = 16.dp
    val detailsCard = 12.dp
}
