/*
 * Banner variants, each exposing a byte kind from 0 to 4 so callers can tell them apart by number
 * as well as by type. Hidden and Processing are data types with value equality, while the error,
 * CTA and link banners are plain classes, so two of those with the same fields are not equal.
 */
package app.food.api

import kotlinx.collections.immutable.ImmutableList

internal sealed interface WarningBannerState {
    val kind: Byte

    data object Hidden : WarningBannerState {
        /**
         * Typed Int while kind is Byte, so comparing the two needs a conversion such as
         * kind.toInt().
         */
        const val KIND_CODE = 0
        /**
         * Each kind is a getter returning a constant, so no field is stored.
         */
        override val kind: Byte get() = 0
    }

    data class Processing(
        val imageUrl: String?,
        val title: ImmutableList<String>,
        val subtitle: String,
        val startTitleIndex: Int,
    ) : WarningBannerState {
        override val kind: Byte get() = 1
    }

    /**
     * Same fields as CtaBannerState but a distinct kind, 2 rather than 3.
     */
    class ErrorBannerState(
        val imageUrl: String?,
        val title: ImmutableList<String>,
        val subtitle: String,
        val ctaText: String,
        val deeplink: String,
    ) : WarningBannerState {
        override val kind: Byte get() = 2
    }

    class CtaBannerState(
        val imageUrl: String?,
        val title: ImmutableList<String>,
        val subtitle: String,
        val ctaText: String,
        val deeplink: String,
    ) : WarningBannerState {
        override val kind: Byte get() = 3
    }

    class LinkBannerState(
        val imageUrl: String?,
        val errorIcon: Int,
        val title: ImmutableList<String>,
        val subtitle: String,
        val ctaText: String,
        val deeplink: String,
    ) : WarningBannerState {
        override val kind: Byte get() = 4
    }
}
