/*
 * Builds the data for a user choice billing screen and picks payment links for it.
 * buildPaymentMethods combines two billing options, HME first and Google second, and each maps
 * country codes to a payment method built from a drawable URI and a number. normalizeCountryCode
 * turns a device country into the key those maps use, folding EEA members into one code. The link
 * helpers test candidate URLs with isValidPaymentLink and tag the first valid one with a query
 * flag.
 */
package com.obvivio.basic.billing.domain

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.utils.UrlUtils
import billing.userchoice.UserChoiceBillingInfo
import billing.userchoice.UserChoiceOption
import java.util.Locale

object PaymentMethodProvider {

    /**
     * The map has one entry per BillingCountries value. India reuses buildIndiaGoogleFopSet, so
     * getIndiaBillingOption(context, true) returns the same data.
     */
    fun buildGoogleBillingOption(context: Context): UserChoiceBillingInfo.BillingOption {
        return UserChoiceBillingInfo.BillingOption(
            ImageLoader2.getDrawableUri(context, "ucb_play_logo").toString(),
            context.getString(R.string.playBillingTitle),
            mapOf(
                BillingCountries.Australia.countryCode to (UserChoiceBillingInfo.PaymentMethod(
                    ImageLoader2.getDrawableUri(context, "ucb_au_fop_set").toString(), 6
                )),
                BillingCountries.Brazil.countryCode to (UserChoiceBillingInfo.PaymentMethod(
                    ImageLoader2.getDrawableUri(context, "ucb_br_fop_set").toString(), 6
                )),
                BillingCountries.EEA.countryCode to (UserChoiceBillingInfo.PaymentMethod(
                    ImageLoader2.getDrawableUri(
                        context,
                        "ucb_eea_fop_set"
                    ).toString(), 6
                )),
                BillingCountries.UnitedKingdom.countryCode to (UserChoiceBillingInfo.PaymentMethod(
                    ImageLoader2.getDrawableUri(context, "ucb_gb_fop_set").toString(), 6
                )),
                BillingCountries.Indonesia.countryCode to (UserChoiceBillingInfo.PaymentMethod(
                    ImageLoader2.getDrawableUri(context, "ucb_id_fop_set").toString(), 6
                )),
                BillingCountries.India.countryCode to buildIndiaGoogleFopSet(context),
                BillingCountries.Japan.countryCode to (UserChoiceBillingInfo.PaymentMethod(
                    ImageLoader2.getDrawableUri(context, "ucb_jp_fop_set").toString(), 6
                )),
                BillingCountries.SouthKorea.countryCode to (UserChoiceBillingInfo.PaymentMethod(
                    ImageLoader2.getDrawableUri(context, "ucb_kr_fop_set").toString(), 6
                )),
                BillingCountries.UnitedStates.countryCode to (UserChoiceBillingInfo.PaymentMethod(
                    ImageLoader2.getDrawableUri(context, "ucb_us_fop_set").toString(), 6
                )),
                BillingCountries.SouthAfrica.countryCode to (UserChoiceBillingInfo.PaymentMethod(
                    ImageLoader2.getDrawableUri(context, "ucb_za_fop_set").toString(), 6
                ))
            ),
            true,
        )
    }

    fun buildHmeBillingOption(context: Context): UserChoiceBillingInfo.BillingOption {
        // Only India has an entry, so any other normalized country code finds no HME payment
        // method in this map.
        return UserChoiceBillingInfo.BillingOption(
            ImageLoader2.getDrawableUri(context, "ucb_hme_logo").toString(),
            context.getString(R.string.hmeBillingTitle),
            mapOf(
                BillingCountries.India.countryCode to buildIndiaHmeFopSet(context)
            ),
            false
        )
    }

    fun buildPaymentMethods(context: Context): UserChoiceBillingInfo {
        return UserChoiceBillingInfo(
            context.getString(R.string.userChoiceTitle),
            context.getString(R.string.userChoiceSubtitle),
            listOf(
                buildHmeBillingOption(context),
                buildGoogleBillingOption(context)
            )
        )
    }

    /**
     * Lowercasing happens before the blank check and the EEA lookup. For example, "DE" becomes
     * "de", is an EEA member and returns "eea"; "IN" returns "in"; null or blank input returns
     * null.
     */
    fun normalizeCountryCode(localCountryCode: String?): String? {
        val normalized = localCountryCode?.lowercase(Locale.ENGLISH)
        if (normalized.isNullOrBlank()) return null

        return if (EEACountries.isEeaCountry(normalized)) {
            BillingCountries.EEA.countryCode
        } else {
            normalized
        }
    }

    fun getIndiaBillingOption(
        context: Context,
        isGoogle: Boolean
    ): UserChoiceBillingInfo.PaymentMethod {
        return if (isGoogle) buildIndiaGoogleFopSet(context) else buildIndiaHmeFopSet(
            context
        )
    }

    /**
     * True only when the labels hold at least one valid and at least one invalid link. An empty
     * list, or one that is all valid or all invalid, gives false.
     */
    fun hasMixedLinks(context: Context, info: UserChoiceOption): Boolean {
        var hasValid = false
        var hasInvalid = false

        info.labels.forEach { url ->
            if (isValidPaymentLink(context, url)) hasValid = true else hasInvalid = true
        }

        return hasValid && hasInvalid
    }

    fun findPaymentLink(
        context: Context,
        paymentInfo: UserChoiceOption,
        isBuddySelected: Boolean,
        enablePlayStoreUserChoice: Boolean
    ): String? {
        // details are used when isBuddySelected is set, and labels otherwise. The result is the
        // first valid entry, or null when none is valid or the list is empty.
        val links = if (isBuddySelected) paymentInfo.details else paymentInfo.labels
        return links.firstNotNullOfOrNull { url ->
            if (isValidPaymentLink(context, url)) {
                // enablePlayStoreUserChoice wins over paymentInfo.isEnabled, so at most one flag
                // is appended. The separator is & when the link already has a ? and ? otherwise,
                // so a link with a query keeps it and gains &is_low_cost=true.
                when {
                    enablePlayStoreUserChoice -> {
                        "$url${if (url.contains("?")) "&" else "?"}is_user_choice_enable=true"
                    }
                    paymentInfo.isEnabled -> {
                        "$url${if (url.contains("?")) "&" else "?"}is_low_cost=true"
                    }
                    else -> url
                }
            } else {
                null
            }
        }
    }

    @VisibleForTesting
    fun isValidPaymentLink(context: Context, link: String): Boolean {
        return UrlUtils.isHmeActivityDeeplink(context, "inapppayment", link)
    }

    /**
     * Both resource helpers pick by isGoogle between the Google and HME drawables, mirroring
     * getIndiaBillingOption.
     */
    fun getSubtitleResId(isGoogle: Boolean): Int {
        return if (isGoogle) R.drawable.googleBillingSubtitle else R.drawable.hmeBillingSubtitle
    }

    fun getLabelResId(isGoogle: Boolean): Int {
        return if (isGoogle) R.drawable.googleBillingLabel else R.drawable.hmeBillingLabel
    }

    /**
     * The two India builders use different drawables and numbers: 4 here and 6 for Google.
     */
    @VisibleForTesting
    fun buildIndiaHmeFopSet(context: Context) =
        UserChoiceBillingInfo.PaymentMethod(
            ImageLoader2.getDrawableUri(context, "ucb_hme_in_fop_set").toString(),
            4
        )

    @VisibleForTesting
    fun buildIndiaGoogleFopSet(context: Context) =
        UserChoiceBillingInfo.PaymentMethod(
            ImageLoader2.getDrawableUri(context, "ucb_in_fop_set").toString(),
            6
        )
}
