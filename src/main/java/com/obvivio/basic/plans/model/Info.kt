/*
 * Holds one plan's data as Gson reads it from JSON: its name, price, discounts, colors, images,
 * testimonials, coaches and accessory devices. The class can also be written to and rebuilt from
 * an Android Parcel so it can travel between screens. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, and CREATOR connects them for the framework. The color
 * getters turn stored color strings into color ints and fall back to a caller default. The
 * discount checks look through availableMonths to see whether every month offers one shared
 * positive discount.
 */
package com.obvivio.basic.plans.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.locale.CurrencyInfo
import com.obvivio.basic.testimonial.new_testimonial_ui.SwipeableTestimonial
import com.obvivio.basic.utils.ObvivioUtils
import com.ixvatia.plan_detail.data.model.DisclaimerData
import com.ixvatia.plan_detail.data.model.NoCostEMIInfo
import com.ixvatia.plan_detail.data.model.PlanCoaches
import com.ixvatia.plan_detail.data.model.PlanVideo
import com.ixvatia.plan_detail.data.model.Reviews
import com.ixvatia.plan_detail.data.model.TestimonialSection
import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * Every property is a mutable var with an initial value, so an instance made with the no-argument
 * constructor is usable before any data is set. When a JSON key is absent, its field keeps that
 * initial value: false, 0 or null.
 */
class Info() : Parcelable {

    @SerializedName("is_enabled")
    var isEnabled = false

    @SerializedName("available_months")
    var availableMonths: List<AvailableMonth>? = null

    @SerializedName("display_name")
    var displayName: String? = null

    @SerializedName("display_name_v2")
    var displayNameV2: String? = null

    @SerializedName("description")
    var description: String? = null

    /**
     * The JSON key "description_list" fills this list; "top_features_list" fills the separate
     * `feature` property.
     */
    @SerializedName("description_list")
    var features: List<Feature>? = null

    @SerializedName("upgrade_deduction")
    var upgradeDeduction = 0f

    @SerializedName("included_kits")
    var includedKits: List<IncludedKit>? = null

    @SerializedName("recurring_payment")
    var recurringPayment: List<RecurringPayment>? = null

    @SerializedName("gift_discount")
    var giftDiscount = 0

    @SerializedName("expert_group_enabled")
    var expertGroupEnabled = false

    @SerializedName("default_experts")
    var defaultExperts: DefaultExperts? = null

    @SerializedName("group_coaching")
    var groupCoaching = false

    /**
     * Same element type as `features` but filled from a different JSON key. Keep the two apart
     * when changing either.
     */
    @SerializedName("top_features_list")
    var feature: List<Feature>? = null

    @SerializedName("amount")
    var amount = 0

    @SerializedName("currency_info")
    var currencyInfo: CurrencyInfo? = null

    @SerializedName("new_features_list")
    var newFeaturesList: List<NewFeaturesList>? = null

    @SerializedName("default_options")
    var defaultOptions: DefaultOptions? = null

    @SerializedName("expected_weight_loss")
    var expectedWeightLoss = 0

    @SerializedName("experts_count")
    var expertsCount = 0

    @SerializedName("copay_text")
    var copayText: String? = null

    @SerializedName("bu_invoice_text")
    var buInvoiceText: String? = null

    @SerializedName("copay_invoice_text")
    var copayInvoiceText: String? = null

    @SerializedName("bu_text")
    var buText: String? = null

    @SerializedName("is_deleted")
    var deleted = false

    @SerializedName("is_recommended")
    var isRecomended = false

    /**
     * Read from the JSON key "show" and kept as a plain count.
     */
    @SerializedName("show")
    var countOfDetailsToShow = 0

    @SerializedName("bg_color")
    var bgColor: String? = null

    @SerializedName("bg_dark_color")
    var bgDarkColor: String? = null

    @SerializedName("tag_line")
    var tagLine: String? = null

    @SerializedName("one_liner")
    var oneLiner: String? = null

    @SerializedName("ui_version")
    var uiVersion: Int = 0

    @SerializedName("ui_version_new")
    var uiVersionNew: Int = 0

    @SerializedName("bg_top_left")
    var bgTopLeft: String? = null

    @SerializedName("bg_bot_right")
    var bgBottomRight: String? = null

    @SerializedName("bg_center")
    var bgCenter: String? = null

    @SerializedName("title_text_color")
    var titleTextColor: String? = null

    @SerializedName("male_image_url")
    var maleImageUrl: String? = null

    @SerializedName("female_image_url")
    var femaleImageUrl: String? = null

    @SerializedName("is_buddy_plan")
    var isBuddyPlan = false

    @SerializedName("extra_months")
    var extraMonths: List<ExtraMonth>? = null

    @SerializedName("hra_info")
    var hraInfo: HraInfo? = null

    @SerializedName("ui_info")
    var uiInfo: UIInfo? = null

    /**
     * Filled from "features_list" as a list of flags. writeToParcel does not write it and the
     * Parcel constructor does not read it, so it is null after a round trip through a Parcel.
     */
    @SerializedName("features_list")
    var featuresList: List<Boolean>? = null

    @SerializedName("quiz_info")
    var quizInfo: HashMap<String, QuizInfo>? = null

    @SerializedName("checkout_message")
    var checkoutMessage: CheckoutMessage? = null

    @SerializedName("is_new_sku")
    var isNewSku: Boolean = false

    @SerializedName("testimonials_config")
    var testimonials: List<SwipeableTestimonial>? = null

    @SerializedName("rating")
    var rating: String? = null

    @SerializedName("download_count")
    var downloadCount: String? = null

    @SerializedName("exit_intent")
    var exitIntent: ExitIntent? = null

    @SerializedName("credits_text")
    var creditsText: String? = null

    /**
     * The JSON key is "plan_card_image_url", not a name that matches the property.
     */
    @SerializedName("plan_card_image_url")
    var primaryImage: String? = null

    @SerializedName("social_text")
    var socialText: List<SocialText>? = null

    /**
     * "tagline" fills this property while "tag_line" fills `tagLine`. Both keys can arrive
     * together and they stay separate values.
     */
    @SerializedName("tagline")
    var taglineV6: String? = null

    @SerializedName("reviews")
    var reviews: Reviews? = null

    @SerializedName("testimonial_section")
    var testimonialSection: TestimonialSection? = null

    @SerializedName("coaches")
    var coaches: PlanCoaches? = null

    @SerializedName("card_cta_text")
    var cardCtaText: String? = null

    @SerializedName("plan_details_video")
    var planVideo: PlanVideo? = null

    @SerializedName("no_cost_emi_info")
    var noCostEmiInfo: NoCostEMIInfo? = null

    @SerializedName("disclaimer")
    var disclaimer: DisclaimerData? = null

    @SerializedName("accessory_devices")
    var accessoryDevices: List<AccessoryDevice>? = null

    /** The accessory device of [deviceType] with [id], if the plan offers it. */
    fun getDevice(deviceType: String, id: String): AccessoryDevice? =
        accessoryDevices?.firstOrNull { it.deviceType == deviceType && it.id == id }

    /**
     * Rebuilds a plan from a Parcel made by writeToParcel. A null parcel leaves every field at its
     * initial value. Each read must follow the same position and type as the matching write.
     * Adding, removing or reordering one field without the same change in writeToParcel shifts
     * every later read onto the wrong bytes.
     */
    constructor(parcel: Parcel? = null) : this() {
        if (parcel != null) {
            // Booleans travel as one byte, written as 1 or 0, so any nonzero byte reads back as
            // true.
            isEnabled = parcel.readByte() != 0.toByte()
            // createTypedArrayList gives back null when writeTypedList was handed a null list, so
            // a null list stays null after the round trip.
            availableMonths = parcel.createTypedArrayList(AvailableMonth.CREATOR)
            displayName = parcel.readString()
            displayNameV2 = parcel.readString()
            description = parcel.readString()
            features = parcel.createTypedArrayList(Feature.CREATOR)
            upgradeDeduction = parcel.readFloat()
            includedKits = parcel.createTypedArrayList(IncludedKit.CREATOR)
            recurringPayment = parcel.createTypedArrayList(RecurringPayment.CREATOR)
            giftDiscount = parcel.readInt()
            expertGroupEnabled = parcel.readByte() != 0.toByte()
            // Each nested Parcelable is read with its own class's loader so its CREATOR can be
            // found, and each may come back null.
            defaultExperts = parcel.readParcelable(DefaultExperts::class.java.classLoader)
            groupCoaching = parcel.readByte() != 0.toByte()
            feature = parcel.createTypedArrayList(Feature.CREATOR)
            amount = parcel.readInt()
            currencyInfo = parcel.readParcelable(CurrencyInfo::class.java.classLoader)
            newFeaturesList = parcel.createTypedArrayList(NewFeaturesList.CREATOR)
            defaultOptions = parcel.readParcelable(DefaultOptions::class.java.classLoader)
            expectedWeightLoss = parcel.readInt()
            expertsCount = parcel.readInt()
            copayText = parcel.readString()
            buInvoiceText = parcel.readString()
            copayInvoiceText = parcel.readString()
            buText = parcel.readString()
            deleted = parcel.readByte() != 0.toByte()
            isRecomended = parcel.readByte() != 0.toByte()
            countOfDetailsToShow = parcel.readInt()
            bgColor = parcel.readString()
            bgDarkColor = parcel.readString()
            tagLine = parcel.readString()
            oneLiner = parcel.readString()
            uiVersion = parcel.readInt()
            uiVersionNew = parcel.readInt()
            bgTopLeft = parcel.readString()
            bgBottomRight = parcel.readString()
            bgCenter = parcel.readString()
            titleTextColor = parcel.readString()
            maleImageUrl = parcel.readString()
            femaleImageUrl = parcel.readString()
            isBuddyPlan = parcel.readByte() != 0.toByte()
            extraMonths = parcel.createTypedArrayList(ExtraMonth.CREATOR)
            hraInfo = parcel.readParcelable(HraInfo::class.java.classLoader)
            uiInfo = parcel.readParcelable(UIInfo::class.java.classLoader)
            // readHashMap returns an untyped map, and the cast to String keys and QuizInfo values
            // is not checked at runtime. It pairs with writeMap further down.
            quizInfo =
                parcel.readHashMap(QuizInfo::class.java.classLoader) as HashMap<String, QuizInfo>?
            checkoutMessage = parcel.readParcelable(CheckoutMessage::class.java.classLoader)
            // Read as a byte to match the if/else write in writeToParcel.
            isNewSku = parcel.readByte() != 0.toByte()
            testimonials = parcel.createTypedArrayList(SwipeableTestimonial.CREATOR)
            rating = parcel.readString()
            downloadCount = parcel.readString()
            exitIntent = parcel.readParcelable(ExitIntent::class.java.classLoader)
            creditsText = parcel.readString()
            primaryImage = parcel.readString()
            socialText = parcel.createTypedArrayList(SocialText.CREATOR)
            taglineV6 = parcel.readString()
            reviews = parcel.readParcelable(Reviews::class.java.classLoader)
            testimonialSection = parcel.readParcelable(TestimonialSection::class.java.classLoader)
            coaches = parcel.readParcelable(PlanCoaches::class.java.classLoader)
            cardCtaText = parcel.readString()
            planVideo = parcel.readParcelable(PlanVideo::class.java.classLoader)
            noCostEmiInfo = parcel.readParcelable(NoCostEMIInfo::class.java.classLoader)
            disclaimer = parcel.readParcelable(DisclaimerData::class.java.classLoader)
            // Last read, matching the last write. New fields belong after this line and after the
            // matching write.
            accessoryDevices = parcel.createTypedArrayList(AccessoryDevice.CREATOR)
        }
    }

    /**
     * Parses titleTextColor with Color.parseColor, for example "#FF0000" becomes an opaque red
     * int. When ObvivioUtils.isEmpty reports the string empty, defColor comes back with nothing
     * logged.
     */
    fun getTitleTextColor(defColor: Int): Int {
        try {
            if (!ObvivioUtils.isEmpty(titleTextColor)) {
                return Color.parseColor(titleTextColor)
            }
        } catch (e: Exception) {
            // Color.parseColor throws for text it cannot read, such as "red-ish". The error goes
            // to CrashReporter and the method still returns defColor, so callers never see an
            // exception.
            CrashReporter.logException(e)
        }
        return defColor
    }

    /**
     * Same parse, log and fallback steps as getTitleTextColor, applied to bgColor.
     */
    fun getBgColor(defColor: Int): Int {
        try {
            if (!ObvivioUtils.isEmpty(bgColor)) {
                return Color.parseColor(bgColor)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        return defColor
    }

    /**
     * Same steps, applied to bgTopLeft.
     */
    fun getBgTopLeft(defColor: Int): Int {
        try {
            if (!ObvivioUtils.isEmpty(bgTopLeft)) {
                return Color.parseColor(bgTopLeft)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        return defColor
    }

    /**
     * Same steps, applied to bgCenter.
     */
    fun getBgCenter(defColor: Int): Int {
        try {
            if (!ObvivioUtils.isEmpty(bgCenter)) {
                return Color.parseColor(bgCenter)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        return defColor
    }

    /**
     * Same steps, applied to bgBottomRight.
     */
    fun getBgBottomRight(defColor: Int): Int {
        try {
            if (!ObvivioUtils.isEmpty(bgBottomRight)) {
                return Color.parseColor(bgBottomRight)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        return defColor
    }

    /**
     * Same steps, applied to bgDarkColor.
     */
    fun getBgDarkColor(defColor: Int): Int {
        try {
            if (!ObvivioUtils.isEmpty(bgDarkColor)) {
                return Color.parseColor(bgDarkColor)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        return defColor
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them. Booleans go as 1 or
     * 0 bytes, lists through writeTypedList and nested objects through writeParcelable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isEnabled) 1 else 0)
        parcel.writeTypedList(availableMonths)
        parcel.writeString(displayName)
        parcel.writeString(displayNameV2)
        parcel.writeString(description)
        parcel.writeTypedList(features)
        parcel.writeFloat(upgradeDeduction)
        parcel.writeTypedList(includedKits)
        parcel.writeTypedList(recurringPayment)
        parcel.writeInt(giftDiscount)
        parcel.writeByte(if (expertGroupEnabled) 1 else 0)
        parcel.writeParcelable(defaultExperts, flags)
        parcel.writeByte(if (groupCoaching) 1 else 0)
        parcel.writeTypedList(feature)
        parcel.writeInt(amount)
        parcel.writeParcelable(currencyInfo, flags)
        parcel.writeTypedList(newFeaturesList)
        parcel.writeParcelable(defaultOptions, flags)
        parcel.writeInt(expectedWeightLoss)
        parcel.writeInt(expertsCount)
        parcel.writeString(copayText)
        parcel.writeString(buInvoiceText)
        parcel.writeString(copayInvoiceText)
        parcel.writeString(buText)
        parcel.writeByte(if (deleted) 1 else 0)
        parcel.writeByte(if (isRecomended) 1 else 0)
        parcel.writeInt(countOfDetailsToShow)
        parcel.writeString(bgColor)
        parcel.writeString(bgDarkColor)
        parcel.writeString(tagLine)
        parcel.writeString(oneLiner)
        parcel.writeInt(uiVersion)
        parcel.writeInt(uiVersionNew)
        parcel.writeString(bgTopLeft)
        parcel.writeString(bgBottomRight)
        parcel.writeString(bgCenter)
        parcel.writeString(titleTextColor)
        parcel.writeString(maleImageUrl)
        parcel.writeString(femaleImageUrl)
        parcel.writeByte(if (isBuddyPlan) 1 else 0)
        parcel.writeTypedList(extraMonths)
        parcel.writeParcelable(hraInfo, flags)
        parcel.writeParcelable(uiInfo, flags)
        // writeMap pairs with readHashMap in the constructor, so the QuizInfo values have to be
        // types a Parcel can write.
        parcel.writeMap(quizInfo)
        parcel.writeParcelable(checkoutMessage, flags)
        // Gives the same 1 or 0 byte as the single-line boolean writes above, just laid out as a
        // block.
        parcel.writeByte(if (isNewSku) {
            1
        } else {
            0
        })
        parcel.writeTypedList(testimonials)
        parcel.writeString(rating)
        parcel.writeString(downloadCount)
        parcel.writeParcelable(exitIntent, flags)
        parcel.writeString(creditsText)
        parcel.writeString(primaryImage)
        parcel.writeTypedList(socialText)
        parcel.writeString(taglineV6)
        parcel.writeParcelable(reviews, flags)
        parcel.writeParcelable(testimonialSection, flags)
        parcel.writeParcelable(coaches, flags)
        parcel.writeString(cardCtaText)
        parcel.writeParcelable(planVideo, flags)
        parcel.writeParcelable(noCostEmiInfo, flags)
        parcel.writeParcelable(disclaimer, flags)
        // Last write. It must stay in step with the last read in the Parcel constructor.
        parcel.writeTypedList(accessoryDevices)
    }

    /**
     * Zero tells the framework this object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Chooses which discount of a month to compare. An unknown key gives 0, and because 0 is not
     * positive, any plan with at least one month then fails the check.
     */
    private fun getDiscountBasedOnKey(key: String, availableMonth: AvailableMonth): Int {
        return when (key) {
            "discount" -> availableMonth.discount
            "bu_discount" -> availableMonth.buDiscount
            "copay_discount" -> availableMonth.copayDiscount
            else -> 0
        }
    }

    // True when every available month has the same positive discount for the given key
    private fun doesAllMonthsHaveSameDiscount(key: String): Boolean {
        // -1 marks that no month has been seen yet. The first month's discount replaces it before
        // any comparison.
        var discount = -1
        availableMonths?.forEach { availableMonth ->
            val curr = getDiscountBasedOnKey(key, availableMonth)
            // Only true on the first pass, so the first month is compared with itself and passes
            // if its discount is positive.
            if (discount == -1) {
                discount = curr
            }
            // Returns false from the whole method, not just this lambda, as soon as a month's
            // discount is zero or differs. For example [10, 10, 10] passes, while [10, 15] and [0,
            // 0] both fail.
            discount = if (curr > 0 && discount == curr) {
                curr
            } else {
                return false
            }
        }
        // Also reached when availableMonths is null or empty, so a plan with no months counts as
        // having the same discount.
        return true
    }

    /**
     * Checks each month's discount value through the "discount" key.
     */
    fun doesAllMonthsHaveSameDiscount(): Boolean {
        return doesAllMonthsHaveSameDiscount("discount")
    }

    /**
     * Checks each month's buDiscount through the "bu_discount" key.
     */
    fun doesAllMonthsHaveSameBuDiscount(): Boolean {
        return doesAllMonthsHaveSameDiscount("bu_discount")
    }

    /**
     * Checks each month's copayDiscount through the "copay_discount" key.
     */
    fun doesAllMonthsHaveSameCoPayDiscount(): Boolean {
        return doesAllMonthsHaveSameDiscount("copay_discount")
    }

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, and a companion
     * object named CREATOR provides it from Kotlin.
     */
    companion object CREATOR : Parcelable.Creator<Info> {
        override fun createFromParcel(parcel: Parcel): Info {
            // Sends the parcel to the secondary constructor, which reads every field in write
            // order.
            return Info(parcel)
        }

        /**
         * Gives an array of the requested size filled with nulls for the framework to fill in.
         */
        override fun newArray(size: Int): Array<Info?> {
            return arrayOfNulls(size)
        }
    }
}
