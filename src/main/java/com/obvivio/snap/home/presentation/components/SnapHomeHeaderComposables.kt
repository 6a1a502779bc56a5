/*
 * Holds composable lambdas for a header. They give a white title from string resources, a wrapper
 * that applies a shared text style to that title, and a white back arrow with a localized
 * description. A preview lambda renders SnapHomeHeader with an empty back action.
 */
package com.obvivio.snap.home.presentation.components

import androidx.compose.material.Icon
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.obvivio.base_compose.components.TextStyles
import com.obvivio.basic.R

internal object SnapHomeHeaderComposables {

    val headerTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.title),
            color = Color.White
        )
    }

    /**
     * headerTitle is passed as the content, so the title inherits TextStyles.textStyle().
     */
    val headerTextStyle: @Composable () -> Unit = {
        ProvideTextStyle(
            value = TextStyles.textStyle(),
            headerTitle
        )
    }

    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.ArrowBack,
            contentDescription = stringResource(id = R.string.backDescription),
            tint = Color.White
        )
    }

    /**
     * The empty onBackClick lets the header render with no navigation behind it.
     */
    val snapHeaderPreview: @Composable () -> Unit = {
        SnapHomeHeader(
            onBackClick = {},
        )
    }
}
