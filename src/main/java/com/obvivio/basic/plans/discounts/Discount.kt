/*
 * Holds one discount offer as parsed from JSON, where each @SerializedName maps a snake_case key
 * onto a private field, and lets it travel between Android components as a Parcelable. Gson fills
 * the fields through the no-argument constructor, and callers reach them only through a few
 * getters and two URL setters. The Parcel constructor reads the fields back in exactly the order
 * writeToParcel writes them, and CREATOR joins the two when the framework unparcels.
 */
package com.obvivio.basic.plans.discounts

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The empty primary constructor lets Gson build an instance with the field initializers applied,
 * so a key missing from the JSON keeps the default below. For example, if free_user is absent,
 * freeUser stays true.
 */
class Discount() : Parcelable {

    @SerializedName("activation_date")
    private var activationDate: String? = null

    @SerializedName("banner_bg_color")
    private var bannerBgColor: List<String>? = null

    @SerializedName("banner_url")
    private var bannerUrl: String? = null

    @SerializedName("banner_url_v2")
    private var bannerUrlV2: String? = null

    @SerializedName("coupon_code")
    private var couponCode: String? = null

    @SerializedName("created_at")
    private var createdAt: Long = 0

    @SerializedName("cta_1_text")
    private var cta1Text: String? = null

    @SerializedName("cta_1_text_v2")
    private var cta1TextV2: String? = null

    @SerializedName("cta_2_text")
    private var cta2Text: String? = null

    @SerializedName("cta_2_text_v2")
    private var cta2TextV2: String? = null

    @SerializedName("detail_type")
    private var detailType: String? = null

    @SerializedName("detail_url")
    private var detailUrl: String? = null

    /**
     * Booleans are stored in the Parcel as one byte each, 1 for true and 0 for false.
     */
    @SerializedName("is_snackbar_discount")
    private var isSnackbarDiscount: Boolean = false

    @SerializedName("discount_percentage")
    private var discountPercentage: Int = 0

    @SerializedName("expires_at")
    private var expiresAt: String? = null

    @SerializedName("expires_in_days")
    private var expiresInDays: Long = 0

    /**
     * Defaults to true, so a payload without free_user is treated as a free-user discount.
     */
    @SerializedName("free_user")
    private var freeUser: Boolean = true

    @SerializedName("intro_text")
    private var introText: String? = null

    @SerializedName("intro_text_v2")
    private var introTextV2: String? = null

    @SerializedName("premium_user")
    private var premiumUser: Boolean = false

    @SerializedName("reason_for_discount")
    private var reasonForDiscount: String? = null

    @SerializedName("target_type")
    private var targetType: String? = null

    @SerializedName("target_url")
    private var targetUrl: String? = null

    @SerializedName("title_text")
    private var titleText: String? = null

    @SerializedName("title_text_v2")
    private var titleTextV2: String? = null

    @SerializedName("updated_at")
    private var updatedAt: Long = 0

    /**
     * Defaults to 1 when view_type is absent.
     */
    @SerializedName("view_type")
    private var viewType: Int = 1

    @SerializedName("bg")
    private var bgColors: List<String>? = null

    /**
     * Only a missing key keeps "solid"; an explicit JSON null sets the field to null.
     */
    @SerializedName("bg_type")
    private var bgType: String? = "solid"

    @SerializedName("button_cta")
    private var buttonCta: String? = null

    @SerializedName("button_text")
    private var buttonText: String? = null

    @SerializedName("card_cta")
    private var cardCta: String? = null

    @SerializedName("countdown_duration")
    private var countdownDuration: String? = null

    @SerializedName("event_tag")
    private var eventTag: String? = null

    @SerializedName("image_url")
    private var imageUrl: String? = null

    @SerializedName("primary_text")
    private var primaryText: String? = null

    @SerializedName("primary_text_color")
    private var primaryTextColor: String? = null

    @SerializedName("secondary_text")
    private var secondaryText: String? = null

    @SerializedName("secondary_text_color")
    private var secondaryTextColor: String? = null

    @SerializedName("ui_type")
    private var uiType: String? = null

    /**
     * Only these eight fields can be read from outside; the other fields are only carried through
     * parceling.
     */
    fun getBannerUrl(): String? = bannerUrl

    fun getCouponCode(): String? = couponCode

    fun getDetailUrl(): String? = detailUrl

    fun getDiscountPercentage(): Int = discountPercentage

    fun getExpiresAt(): String? = expiresAt

    fun getIntroText(): String? = introText

    fun getTargetUrl(): String? = targetUrl

    fun getTitleText(): String? = titleText

    /**
     * Reads every field with the type call that matches writeToParcel and in the same order.
     * Adding, removing or reordering a field on one side only shifts every later read and corrupts
     * the object.
     */
    constructor(parcel: Parcel) : this() {
        activationDate = parcel.readString()
        bannerBgColor = parcel.createStringArrayList()
        bannerUrl = parcel.readString()
        bannerUrlV2 = parcel.readString()
        couponCode = parcel.readString()
        createdAt = parcel.readLong()
        cta1Text = parcel.readString()
        cta1TextV2 = parcel.readString()
        cta2Text = parcel.readString()
        cta2TextV2 = parcel.readString()
        detailType = parcel.readString()
        detailUrl = parcel.readString()
        // Any nonzero byte reads as true, which matches the 1 or 0 written in writeToParcel.
        isSnackbarDiscount = parcel.readByte() != 0.toByte()
        discountPercentage = parcel.readInt()
        expiresAt = parcel.readString()
        expiresInDays = parcel.readLong()
        freeUser = parcel.readByte() != 0.toByte()
        introText = parcel.readString()
        introTextV2 = parcel.readString()
        premiumUser = parcel.readByte() != 0.toByte()
        reasonForDiscount = parcel.readString()
        targetType = parcel.readString()
        targetUrl = parcel.readString()
        titleText = parcel.readString()
        titleTextV2 = parcel.readString()
        updatedAt = parcel.readLong()
        viewType = parcel.readInt()
        bgColors = parcel.createStringArrayList()
        bgType = parcel.readString()
        buttonCta = parcel.readString()
        buttonText = parcel.readString()
        cardCta = parcel.readString()
        countdownDuration = parcel.readString()
        eventTag = parcel.readString()
        imageUrl = parcel.readString()
        primaryText = parcel.readString()
        primaryTextColor = parcel.readString()
        secondaryText = parcel.readString()
        secondaryTextColor = parcel.readString()
        uiType = parcel.readString()
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * detailUrl and targetUrl are the only fields that can be changed after parsing, so callers
     * can replace these links on an existing Discount.
     */
    fun setDetailUrl(detailUrl: String?) {
        this.detailUrl = detailUrl
    }

    fun setTargetUrl(url: String?) {
        this.targetUrl = url
    }

    /**
     * This write order is the layout that the Parcel constructor reads back. The flags are not
     * consulted because only strings, numbers, bytes and string lists are written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activationDate)
        parcel.writeStringList(bannerBgColor)
        parcel.writeString(bannerUrl)
        parcel.writeString(bannerUrlV2)
        parcel.writeString(couponCode)
        parcel.writeLong(createdAt)
        parcel.writeString(cta1Text)
        parcel.writeString(cta1TextV2)
        parcel.writeString(cta2Text)
        parcel.writeString(cta2TextV2)
        parcel.writeString(detailType)
        parcel.writeString(detailUrl)
        // A true value is written as byte 1 and false as 0, matching the != 0 test on read.
        parcel.writeByte(if (isSnackbarDiscount) 1 else 0)
        parcel.writeInt(discountPercentage)
        parcel.writeString(expiresAt)
        parcel.writeLong(expiresInDays)
        parcel.writeByte(if (freeUser) 1 else 0)
        parcel.writeString(introText)
        parcel.writeString(introTextV2)
        parcel.writeByte(if (premiumUser) 1 else 0)
        parcel.writeString(reasonForDiscount)
        parcel.writeString(targetType)
        parcel.writeString(targetUrl)
        parcel.writeString(titleText)
        parcel.writeString(titleTextV2)
        parcel.writeLong(updatedAt)
        parcel.writeInt(viewType)
        parcel.writeStringList(bgColors)
        parcel.writeString(bgType)
        parcel.writeString(buttonCta)
        parcel.writeString(buttonText)
        parcel.writeString(cardCta)
        parcel.writeString(countdownDuration)
        parcel.writeString(eventTag)
        parcel.writeString(imageUrl)
        parcel.writeString(primaryText)
        parcel.writeString(primaryTextColor)
        parcel.writeString(secondaryText)
        parcel.writeString(secondaryTextColor)
        parcel.writeString(uiType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Discount> = object : Parcelable.Creator<Discount> {
            override fun createFromParcel(parcel: Parcel): Discount {
                return Discount(parcel)
            }

            // Returns an array of nulls sized for the framework to fill when it unparcels a
            // Discount array.
            override fun newArray(size: Int): Array<Discount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
