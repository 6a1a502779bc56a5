package app.assets

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R

/**
 * The app's drawn images as the escalation thank-you screen reads them (ImageAssets.fallback).
 * Written from its caller.
 */
object ImageAssets

/** The illustration shown when a remote icon is missing or still loading: the app's placeholder. */
val ImageAssets.fallback: ImageVector
    @Composable get() = ImageVector.vectorResource(R.drawable.placeholder_icon)
