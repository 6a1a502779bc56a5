/*
 * A top-level zero dp constant that callers can use without naming a holder object.
 */
package ui.sizes

import androidx.compose.ui.unit.dp

internal val zeroSize = 0.dp
