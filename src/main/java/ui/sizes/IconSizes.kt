package ui.sizes

import androidx.compose.ui.unit.dp

/**
 * Icon dimensions in dp, shared across the UI.
 */
internal object IconSizes {
    val size32 = 32.dp
    val size56 = 56.dp
    val size48 = 48.dp
    /** A large icon, such as the snap home info banner's. */
    val large = 32.dp
    /** A top bar's icon, such as the medicine detail's back arrow. */
    val medium = 24.dp
}
