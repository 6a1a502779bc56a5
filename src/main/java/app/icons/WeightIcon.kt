package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MonitorWeight
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The weight icon at the start of the plans tab's app bar: material's MonitorWeight (a scale).
 */
val IconSet.Weight: ImageVector
    get() = Icons.Filled.MonitorWeight
