/*
 * Keeps composable lambdas as vals in an object, so each lambda is created once and the same
 * instance is handed out on every read. Two BoxScope slot lambdas draw either a themed call icon
 * or nothing. Two lambdas build FixedDalvaTro from hard-coded DalvaTro sample data, with a no-op
 * onClick and full width. One fills every styling field and the other leaves backgroundColor,
 * textColor and backgroundIcon null. The two Surface lambdas read those sample lambdas only when
 * they are invoked, then pass them unchanged as Surface content.
 */
package dalvatro.ui

import dalvatro.DalvaTro
import dalvatro.DalvaTroData
import com.obvivio.basic.R
import analytics2.PaddingTokens
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.Surface

/**
 * Cached composable lambdas for FixedDalvaTro and its previews.
 */
internal object FixedDalvaTroSingletons {
    /**
     * The icon's size comes from the large padding token rather than a fixed dp, and it is tinted
     * with BrewTheme's icon tint, so its colour follows the theme instead of the drawable; the
     * content description gives screen readers a label.
     */
    val imageBoxLambda: @Composable BoxScope.() -> Unit = {
        AppIcon(
            painter = painterResource(R.drawable.callIcon),
            contentDescription = "Book a call",
            modifier = Modifier.size(PaddingTokens.instance.paddingLarge),
            tint = BrewTheme.colors.iconTint,
        )
    }

    /**
     * Emits nothing, for a BoxScope slot that should render empty.
     */
    val placeholderLambda: @Composable BoxScope.() -> Unit = {}

    /**
     * This preview sets every colour and icon field in DalvaTroData, so the fully styled path
     * is exercised.
     */
    val fixedChoiceLambda: @Composable () -> Unit = {
        FixedDalvaTro(
            dalvaTro = DalvaTro(
                deeplink = "hmein://activity/Assistant",
                icon = "https://static.figma.com/emoji/5/apple/medium/2600-fe0f.png",
                text = "Book a call",
                impression = "growth_hook",
                data = DalvaTroData(
                    backgroundColor = "#FFFFFF",
                    textColor = "#111111",
                    label = "Book a call",
                    deeplink = "hmein://activity/Assistant",
                    backgroundIcon = "https://static.figma.com/emoji/5/apple/medium/2600-fe0f.png",
                    mainIcon = "https://static.figma.com/emoji/5/apple/medium/2600-fe0f.png",
                    trailingIcon = "https://static.figma.com/emoji/5/apple/medium/2600-fe0f.png",
                    sheetDescription = "Book a call",
                ),
            ),
            onClick = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }

    /**
     * Here backgroundColor, textColor and backgroundIcon are null, so the preview shows how
     * FixedDalvaTro handles missing styling. The click handlers are no-ops.
     */
    val chipWithIconLambda: @Composable () -> Unit = {
        FixedDalvaTro(
            dalvaTro = DalvaTro(
                deeplink = "hmein://activity/Assistant",
                icon = "https://static.figma.com/emoji/5/apple/medium/2600-fe0f.png",
                text = "Book a call",
                impression = "growth_hook",
                data = DalvaTroData(
                    backgroundColor = null,
                    textColor = null,
                    label = "Book a call",
                    deeplink = "hmein://activity/Assistant",
                    backgroundIcon = null,
                    mainIcon = "https://static.figma.com/emoji/5/apple/medium/2600-fe0f.png",
                    trailingIcon = "https://static.figma.com/emoji/5/apple/medium/2600-fe0f.png",
                    sheetDescription = "Book a call",
                ),
            ),
            onClick = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }

    /**
     * Also emits nothing; it is a separate instance from placeholderLambda, though both behave the
     * same inside a BoxScope.
     */
    val emptyBoxLambda: @Composable BoxScope.() -> Unit = {}

    /**
     * Reuses the chipWithIconLambda instance as Surface content, so the null-styling sample is
     * drawn inside a Surface.
     */
    val chipWithIconSurfaceLambda: @Composable () -> Unit = {
        Surface(content = chipWithIconLambda)
    }

    /**
     * Same wrapping for the fully styled sample, so both variants can be shown on a Surface.
     */
    val fixedChoiceSurfaceLambda: @Composable () -> Unit = {
        Surface(content = fixedChoiceLambda)
    }
}
