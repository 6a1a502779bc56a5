/*
 * Content lambda with an AnimatedVisibilityScope receiver that draws a full-width HmeButton with a
 * black background and corners rounded by 8.dp. A click sends IF_SAVE_CLICK through
 * onSettingsClick by way of SaveClickAction. The scope, composer and changed arguments are not
 * read in the body, and the button's inner content is a shared singleton lambda.
 */
package com.obvivio.lordevel.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.button.HmeButton

private class SaveButtonAnimated(
    private val onSettingsClick: (IFSettingsClick, Any?) -> Unit
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        visibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        HmeButton(
            onClick = remember(onSettingsClick) { SaveClickAction(onSettingsClick = onSettingsClick) },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Black),
            content = ComposableSingletons.IFSettingsScreenKt.rowContentLambda
        )
    }
}
