package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The back arrow of the snap camera's top bar: material's auto-mirrored ArrowBack, as the snap
 * home header draws it.
 */
val IconSet.backArrow: ImageVector
    get() = Icons.AutoMirrored.Filled.ArrowBack
