/*
 * Holds two identical composables, and each one fills its Box parent with the theme's background
 * color.
 */
package com.obvivio.new_gen.active_choices.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvivio.brew.BrewTheme as AppTheme

object ComposableSingletonsScrollableDalvaTro {
    val `lambda-1`: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
        )
    }

    /**
     * This is the same as lambda-1, but changing one leaves the other as it is, so both need
     * editing to keep them alike.
     */
    val `lambda-2`: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
        )
    }
}
