package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

/**
 * A button's label given by the name of its string resource (the snap review card's footer buttons).
 */
@Composable
internal fun HmeText(name: String) {
    val context = LocalContext.current
    Text(text = stringResource(context.resources.getIdentifier(name, "string", context.packageName)))
}
