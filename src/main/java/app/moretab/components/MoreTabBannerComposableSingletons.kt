/*
 * Keeps composable lambdas as fields of an object, so each is created once and reused. One draws
 * the banner icon from a drawable resource. The other, which is private, shows a sample
 * MoreTabBanner inside a padded column.
 */
package app.moretab.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.obvivio.brew.AppIcon
import com.obvivio.moretab.presentation.components.MoreTabBanner
import com.obvivio.basic.R
import moretab.MoreTabBannerUiModel
import ui.sizes.GapSizes

internal object MoreTabBannerComposableSingletons {
    /**
     * A null contentDescription makes Compose treat the icon as decorative, so accessibility
     * services skip it.
     */
    val bannerIcon: @Composable () -> Unit = {
        AppIcon(
            painter = painterResource(id = R.drawable.bannerIcon),
            contentDescription = null,
        )
    }

    // Sample referral banner with no-op callbacks
    private val bannerPreviewContent: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(GapSizes.size16),
        ) {
            // The MoreTabBannerUiModel arguments after Header are passed by position, so their
            // order must match that constructor's parameter order.
            MoreTabBanner(
                data = MoreTabBannerUiModel(
                    MoreTabBannerUiModel.Header(
                        text = "Invite your friends",
                        fontColor = "#121212",
                    ),
                    "",
                    "",
                    "when your friends sign up get credits",
                    R.drawable.referralBanner,
                    "Referral Banner",
                ),
                onBannerClick = {},
                onBannerEvent = { _, _ -> },
            )
        }
    }
}
