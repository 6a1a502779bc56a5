package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.ui.graphics.vector.ImageVector
import app.icons.IconSet

/**
 * The camera icon of the app's icon set.
 */
val IconSet.camera: ImageVector
    get() = Icons.Filled.PhotoCamera
