/*
 * Maps server-sent config items between type strings and numeric view-type ids, and decides
 * whether each item has enough data to render. getViewTypeId and viewTypeToName are mirror tables
 * over ids 1 to 30, so a type added to one needs the same id in the other. isItemRenderable checks
 * the fields each type needs, using the payment and color helpers, and rejects null or unknown
 * types.
 */
package app.config3

import android.graphics.Color
import android.webkit.URLUtil
import androidx.annotation.VisibleForTesting

object ConfigItemUtils {
    /**
     * Unknown ids, including 0 and anything above 30, give the empty string; for example, 21 gives
     * cta_5.
     */
    fun viewTypeToName(viewType: Int): String {
        return when (viewType) {
            1 -> "title_1"
            2 -> "title_2"
            3 -> "heading"
            4 -> "body"
            5 -> "section_title"
            6 -> "cta_1"
            7 -> "cta_2"
            8 -> "cta_3"
            9 -> "cta_4"
            10 -> "vertical_list_item"
            11 -> "horizontal_list_1"
            12 -> "horizontal_list_2"
            13 -> "horizontal_list_3"
            14 -> "square_image"
            15 -> "rect_image"
            16 -> "image"
            17 -> "extra_large"
            18 -> "activity_bg_color"
            19 -> "vertical_list_item_2"
            20 -> "video"
            21 -> "cta_5"
            22 -> "selection_card_horizontal"
            23 -> "selection_card_vertical"
            24 -> "dynamic_card_1"
            25 -> "profile_header"
            26 -> "cta_referral_whatsapp"
            27 -> "cta_referral_share_code"
            28 -> "center_image"
            29 -> "full_width_image"
            30 -> "horizontal_pager_showcase"
            else -> ""
        }
    }

    /**
     * Null or unknown types give -1, which viewTypeToName turns into the empty string.
     */
    fun getViewTypeId(configItem: WebviewConfigItem): Int {
        return when (configItem.type) {
            "vertical_list_item" -> 10
            "section_title" -> 5
            "title_1" -> 1
            "title_2" -> 2
            "cta_referral_share_code" -> 27
            "profile_header" -> 25
            "square_image" -> 14
            "horizontal_pager_showcase" -> 30
            "activity_bg_color" -> 18
            "dynamic_card_1" -> 24
            "body" -> 4
            "cta_1" -> 6
            "cta_2" -> 7
            "cta_3" -> 8
            "cta_4" -> 9
            "cta_5" -> 21
            "image" -> 16
            "video" -> 20
            "center_image" -> 28
            "rect_image" -> 15
            "selection_card_horizontal" -> 22
            "cta_referral_whatsapp" -> 26
            "heading" -> 3
            "full_width_image" -> 29
            "horizontal_list_1" -> 11
            "horizontal_list_2" -> 12
            "horizontal_list_3" -> 13
            "vertical_list_item_2" -> 19
            "extra_large" -> 17
            "selection_card_vertical" -> 23
            else -> -1
        }
    }

    /**
     * A horizontal item counts as payable when it has a non-blank action or at least one payment
     * method. Action " " with null methods gives false.
     */
    fun isValidPaymentOption(horizontalItem: HorizontalItem): Boolean =
        horizontalItem.action.isNullOrBlank().not() || horizontalItem.paymentMethods.isNullOrEmpty()
            .not()

    /**
     * Uses the same rule as isValidPaymentOption, applied to a whole config item.
     */
    fun isValidPaymentItem(configItem: WebviewConfigItem): Boolean =
        configItem.action.isNullOrBlank().not() || configItem.paymentMethods.isNullOrEmpty().not()


    /**
     * Color.parseColor accepts #RRGGBB, #AARRGGBB and its known color names, and throws on
     * anything else, which maps to false. "#FF0000" passes and "FF0000" fails.
     */
    @VisibleForTesting
    fun isValidColor(colorString: String?): Boolean {
        if (colorString.isNullOrBlank()) return false

        return try {
            Color.parseColor(colorString)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Image and video types need an http or https URL, full_width_image only needs a non-blank
     * one, and center_image needs either its foreground or its background URL.
     */
    fun isItemRenderable(configItem: WebviewConfigItem): Boolean {
        // A null type returns false at once through the elvis return. In the cta_5 branch, &&
        // binds before ||, so a non-blank ctaId alone is enough: null text with ctaId "a" gives
        // true.
        return when (configItem.type ?: return false) {
            "dynamic_card_1" -> true

            "section_title",
            "body",
            "heading",
            "extra_large",
            "cta_referral_share_code",
            "cta_referral_whatsapp" -> configItem.text.isNullOrBlank().not()

            "activity_bg_color" -> isValidColor(configItem.bgColor)

            "cta_1",
            "cta_2" -> configItem.text.isNullOrBlank().not() && isValidColor(configItem.actionColor) && isValidPaymentItem(
                configItem
            )

            "cta_3",
            "cta_4" -> configItem.text.isNullOrBlank().not() && isValidPaymentItem(configItem)

            "cta_5" -> configItem.text.isNullOrBlank()
                .not() && isValidPaymentItem(configItem) || configItem.ctaId.isNullOrBlank().not()

            "vertical_list_item",
            "vertical_list_item_2" -> true

            "selection_card_horizontal",
            "selection_card_vertical" -> {
                // Exactly one selected entry is required; two selected entries, or none, give
                // false.
                !configItem.items.isNullOrEmpty() && configItem.items.count { it.selected } == 1
            }

            "horizontal_list_1",
            "horizontal_list_2",
            "horizontal_list_3" -> !configItem.horizontalList.isNullOrEmpty()

            "profile_header" -> true
            "square_image",
            "image",
            "rect_image" -> !configItem.imgUrl.isNullOrBlank() && URLUtil.isNetworkUrl(configItem.imgUrl)

            "horizontal_pager_showcase" -> !configItem.showcaseConfigItem?.horizontalPagerInfo?.pages.isNullOrEmpty()

            "full_width_image" -> !configItem.imgUrl.isNullOrBlank()

            "video" -> !configItem.videoUrl.isNullOrBlank() && URLUtil.isNetworkUrl(configItem.videoUrl)

            "center_image" -> !configItem.fgImgUrl.isNullOrBlank() || configItem.bgImgUrl.isNullOrBlank().not()

            "title_1",
            "title_2" -> true

            else -> false
        }
    }

    /**
     * True only for a video that autoplays muted and shows no mute button, full-screen button or
     * seek bar.
     */
    fun isEligibleForDisplay(configItem: WebviewConfigItem): Boolean {
        return configItem.autoPlay && configItem.mute && !configItem.muteButton && !configItem.fullScreenButton && !configItem.seekBar
    }
}
