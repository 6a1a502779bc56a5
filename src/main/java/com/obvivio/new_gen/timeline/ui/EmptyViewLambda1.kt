/*
 * Supplies a composable lambda that draws one empty-state image stretched to fill whatever space
 * its caller gives it.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.obvivio.basic.R

/**
 * The null description marks the image as decorative for accessibility.
 */
internal val emptyLambda1: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.img_plate_emptyview),
        contentDescription = null,
        modifier = Modifier.fillMaxSize()
    )
}
