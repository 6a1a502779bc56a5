/*
 * Holds reusable composable lambdas as values in nested objects, grouped by the component they
 * feed: minus and plus icons and a sample value row for ModifyTagValueItem, and a status text for
 * TagCard. Each val is built once, when its object is first accessed, so every caller gets the
 * same lambda instance. The icons and text take their sizes, colours and fonts from shared app
 * style objects.
 */
package com.obvivio.nfc_actions.water_tag.presentation.view.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddCircle
import androidx.compose.material.icons.rounded.RemoveCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import appstyle.AppColors
import appstyle.appFontFamily
import com.obvivio.nfc_actions.R
import n50.AppDimens
import n50.AppTypography

internal object ComposableSingletons {

    internal object ModifyTagValueItemKt {
        val minusIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Rounded.RemoveCircle,
                contentDescription = "Minus Icon",
                modifier = Modifier.size(AppDimens.iconSize)
            )
        }
        /**
         * Sets height and width separately to the same icon size, so it stays square like the
         * minus icon.
         */
        val plusIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Rounded.AddCircle,
                contentDescription = "Plus Icon",
                modifier = Modifier
                    .height(AppDimens.iconSize)
                    .width(AppDimens.iconSize),
            )
        }

        // Sample item with no-op click handlers
        val tagValuePreview: @Composable () -> Unit = {
            ModifyTagValueItem(
                valueIncrement = 2,
                tagValue = "500 ml",
                onMinusClick = {},
                onPlusClick = {},
            )
        }
    }

    internal object TagCardKt {
        /**
         * Reads the status text from resources during composition, so it follows the current
         * locale.
         */
        val tagCardLambda: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.tag_status_text),
                color = AppColors.textColor,
                fontSize = AppTypography.textSize,
                fontFamily = appFontFamily
            )
        }
    }
}
