/*
 * Shows an image file clipped to the theme's large shape, scaled to fit the box the caller gives
 * it. A keyed effect decodes and crop-scales the file on the IO dispatcher, then writes the result
 * into remembered state. Until that state holds a bitmap, the box shows a centered spinner, or a
 * fallback drawable once the failed flag is set.
 */
package com.obvivio.snap.onboarding.presentation.ui.detection

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseImageUtils
import com.obvivio.base.utils.CrashReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.sizes.DividerSizes
import ui.sizes.LayoutSizes
import java.io.File

@Composable
fun ActualOnboardingSecondRowItem(bitmapFile: File, modifier: Modifier = Modifier) {
    // BoxWithConstraints exposes maxWidth and maxHeight, which the decode step uses as its target
    // size.
    BoxWithConstraints(
        modifier = modifier.clip(shape = MaterialTheme.shapes.large)
    ) {
        // Starts as null, so the first composition shows the spinner until the effect stores a
        // scaled bitmap.
        var bitmap by remember { mutableStateOf<ImageBitmap?>(null) }
        var failed by remember { mutableStateOf(false) }
        val density = LocalDensity.current
        // The effect is cancelled and relaunched whenever the file, the box's constraints or the
        // failed flag change.
        LaunchedEffect(bitmapFile, maxWidth, maxHeight, failed) {
            // Decode and scale the file off the main thread to fit the box.
            withContext(Dispatchers.IO) {
                try {
                    val originalBitmap = BitmapFactory.decodeFile(bitmapFile.absolutePath)
                    // The target size is the box converted from dp to pixels. For example, a
                    // 100.dp wide box at density 2.0 asks for 200 px.
                    bitmap = BaseImageUtils.drawScaledBitmap(
                        originalBitmap,
                        with(density) { maxWidth.roundToPx() },
                        with(density) { maxHeight.roundToPx() },
                        BaseImageUtils.ScalingLogic.CROP,
                    ).asImageBitmap()
                    // Only the full-size decode is recycled; the scaled copy is kept in state for
                    // display.
                    originalBitmap.recycle()
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    // Any exception is logged and switches the placeholder to the failure image,
                    // because bitmap stays null.
                    failed = true
                }
            }
        }
        // Copied into a local val so the null check can smart-cast it; the delegated state
        // property cannot be smart-cast.
        val loadedBitmap = bitmap
        if (loadedBitmap == null) {
            if (failed) {
                Image(
                    painter = painterResource(id = R.drawable.loadFailedImage),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize()
                        .background(Color.White)
                        .align(Alignment.Center),
                    contentScale = ContentScale.Crop
                )
            } else {
                // Shown while neither a bitmap nor a failure has been recorded.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(LayoutSizes.instance.size24)
                        .align(Alignment.Center),
                    strokeWidth = DividerSizes.instance.size2
                )
            }
        } else {
            Image(
                bitmap = loadedBitmap,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}
