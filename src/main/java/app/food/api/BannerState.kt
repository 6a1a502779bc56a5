/*
 * Models the banners as a closed set of cases. Each case carries its own display fields and a
 * fixed byte code, so callers can branch exhaustively with when or switch on the code alone.
 */
package app.food.api

sealed interface BannerState {

    /**
     * The codes are Hidden 0, Processing 1, PromoBanner 2, ImagesPendingBanner 3 and LinkBanner 4.
     */
    val type: Byte

    data object Hidden : BannerState {
        override val type: Byte = 0
    }

    data class Processing(
        val imageUrl: String?,
        val highlightTitle: String?,
        val title: String,
        val subtitle: String,
        val timerText: String,
        val remainingTimer: Int
    ) : BannerState {
        override val type: Byte = 1
    }


    /**
     * It has the same fields as LinkBanner and differs only by code 2. Being a plain class, two
     * instances with equal fields still compare unequal.
     */
    class PromoBanner(
        val imageUrl: String?,
        val title: String,
        val subtitle: String?,
        private val ctaText: String,
        val ctaDeeplink: String
    ) : BannerState {
        override val type: Byte = 2
    }

    class ImagesPendingBanner(
        val imageUrl: String?,
        val title: String,
        val subTitle: String?,
        val ctaText: String,
        val deeplink: String,
        val imagesPending: Int
    ) : BannerState {
        override val type: Byte = 3
    }

    class LinkBanner(
        val imageUrl: String?,
        val title: String,
        val subtitle: String?,
        private val ctaText: String,
        val ctaDeeplink: String
    ) : BannerState {
        override val type: Byte = 4
    }

}
