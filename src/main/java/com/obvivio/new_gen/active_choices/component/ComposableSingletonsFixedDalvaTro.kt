/*
 * Holds fixed composable lambdas for the fixed DalvaTro component: a call-booking icon, a
 * full-width FixedDalvaTro with no data, and that same content wrapped in a Surface.
 */
package com.obvivio.new_gen.active_choices.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.obvivio.brew.Icon
import com.obvivio.brew.Surface
import com.obvivio.brew.BrewTheme as AppTheme
import kd0.Dimens
import com.obvivio.basic.R

object ComposableSingletonsFixedDalvaTro {
    /**
     * Sized by Dimens.iconSize and tinted with the theme's secondary color, with "Book a call" as
     * the accessibility text.
     */
    val `lambda-1`: @Composable BoxScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.bookCallIcon),
            contentDescription = "Book a call",
            modifier = Modifier.size(Dimens.iconSize),
            tint = AppTheme.colors.secondary
        )
    }

    val `lambda-2`: @Composable () -> Unit = {
        FixedDalvaTro(null, {}, Modifier.fillMaxWidth())
    }

    /**
     * Invokes lambda-2 inside Surface, so edits to lambda-2 show up here too.
     */
    val `lambda-3`: @Composable () -> Unit = {
        Surface(content = `lambda-2`)
    }
}
