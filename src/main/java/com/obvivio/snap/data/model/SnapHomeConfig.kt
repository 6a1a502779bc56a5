/*
 * Holds a configuration tree that Gson reads from JSON. The top level is a list under the key
 * manual_snap_v2, and each entry groups card, popup, banner, detection-page, header and search
 * settings. Every class maps JSON keys to properties through @SerializedName. Each class also
 * hand-writes equals, hashCode and toString, so two trees compare by value, field by field,
 * instead of by identity. Comparison and hashing recurse downward: a Data compares its child
 * configs, and each child compares its strings, with a null nullable field hashing to 0.
 */
package com.obvivio.snap.data.model

import com.google.gson.annotations.SerializedName

/**
 * Its only parameter has a default, so on the JVM Kotlin also emits a no-argument constructor that
 * Gson can call. If the manual_snap_v2 key is absent, data then keeps its default of null.
 */
class SnapHomeConfig(
  @SerializedName("manual_snap_v2") val data: List<Data>? = null
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SnapHomeConfig) return false

    // Lists compare element by element, in order, through Data.equals. The same entries in a
    // different order make the configs unequal, and two null lists are equal.
    return this.data == other.data
  }

  override fun hashCode(): Int {
    // Any?.hashCode() gives 0 for a null list. A non-null list folds each element's hash in order,
    // which keeps it consistent with equals.
    return data.hashCode()
  }

  override fun toString(): String {
    return "SnapHomeConfig(data=$data)"
  }

  /**
   * This class has no no-argument constructor, so Gson builds it without running the constructor.
   * Kotlin's parameter null checks are therefore not applied while parsing, and a missing JSON key
   * leaves even a non-null-typed property null.
   */
  class Data(
    @SerializedName("auto_track_card_config") val autoTrackCardConfig: AutoTrackCardConfig,
    @SerializedName("manual_card_config") val manualCardConfig: ManualCardConfig,
    @SerializedName("overlay_card_config") val overlayCardConfig: OverlayCardConfig?,
    @SerializedName("bottom_popup_page_config") val onboardingData: OnboardingData?,
    @SerializedName("bottom_banner") val banner: BottomBanner?,
    @SerializedName("detection_page_config") val detectionPageConfig: DetectionPageConfig?,
    @SerializedName("manual_snap_header_config") val headerConfig: TrackConfig?,
    @SerializedName("search_config") val searchConfig: SearchConfig?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false

      // Checks run in declaration order and return at the first field that differs. Each child's
      // own equals decides its field.
      if (this.autoTrackCardConfig != other.autoTrackCardConfig) return false
      if (this.manualCardConfig != other.manualCardConfig) return false
      if (this.overlayCardConfig != other.overlayCardConfig) return false
      if (this.onboardingData != other.onboardingData) return false
      if (this.banner != other.banner) return false
      if (this.detectionPageConfig != other.detectionPageConfig) return false
      if (this.headerConfig != other.headerConfig) return false
      if (this.searchConfig != other.searchConfig) return false

      return true
    }

    override fun hashCode(): Int {
      // Starts from the first field's hash. For each later field it multiplies by 31 and adds that
      // field's hash, and a null nullable field adds 0. Int arithmetic wraps on overflow without
      // error.
      var result = autoTrackCardConfig.hashCode()
      result = 31 * result + manualCardConfig.hashCode()
      result = 31 * result + (overlayCardConfig?.hashCode() ?: 0)
      result = 31 * result + (onboardingData?.hashCode() ?: 0)
      result = 31 * result + (banner?.hashCode() ?: 0)
      result = 31 * result + (detectionPageConfig?.hashCode() ?: 0)
      result = 31 * result + (headerConfig?.hashCode() ?: 0)
      result = 31 * result + (searchConfig?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      // String templates print null fields as "null" and call each child's toString, so the output
      // nests the whole subtree.
      return "Data(autoTrackCardConfig=$autoTrackCardConfig, manualCardConfig=$manualCardConfig, overlayCardConfig=$overlayCardConfig, onboardingData=$onboardingData, banner=$banner, detectionPageConfig=$detectionPageConfig, headerConfig=$headerConfig, searchConfig=$searchConfig)"
    }

    /**
     * Parsed from the manual_snap_header_config key. All three strings are nullable, so equals and
     * hashCode null-check each one.
     */
    class TrackConfig(
      @SerializedName("text") val text: String?,
      @SerializedName("tag_name") val tagName: String?,
      @SerializedName("tag_color") val tagColor: String?,
    ) {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackConfig) return false

        if (this.text != other.text) return false
        if (this.tagName != other.tagName) return false
        if (this.tagColor != other.tagColor) return false

        return true
      }

      override fun hashCode(): Int {
        // Example: with all three fields null the hash is 0. With only tagColor = "a", the steps
        // give 0, then 31*0+0 = 0, then 31*0+97 = 97.
        var result = text?.hashCode() ?: 0
        result = 31 * result + (tagName?.hashCode() ?: 0)
        result = 31 * result + (tagColor?.hashCode() ?: 0)
        return result
      }

      override fun toString(): String {
        return "TrackConfig(text=$text, tagName=$tagName, tagColor=$tagColor)"
      }
    }

    /**
     * Parsed from search_config. Like TrackConfig, all fields are nullable and compare with ==,
     * which treats two nulls as equal.
     */
    class SearchConfig(
      @SerializedName("text") val text: String?,
      @SerializedName("icon_url") val iconUrl: String?,
      @SerializedName("search_placeholder") val searchPlaceholder: String?,
    ) {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchConfig) return false

        if (this.text != other.text) return false
        if (this.iconUrl != other.iconUrl) return false
        if (this.searchPlaceholder != other.searchPlaceholder) return false

        return true
      }

      override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (searchPlaceholder?.hashCode() ?: 0)
        return result
      }

      override fun toString(): String {
        return "SearchConfig(text=$text, iconUrl=$iconUrl, searchPlaceholder=$searchPlaceholder)"
      }
    }

    /**
     * Wraps two ToggleState values read from disabled_state and enabled_state. Equality needs both
     * to match.
     */
    class AutoTrackCardConfig(
      @SerializedName("disabled_state") val disabledState: ToggleState,
      @SerializedName("enabled_state") val enabledState: ToggleState
    ) {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoTrackCardConfig) return false

        if (this.disabledState != other.disabledState) return false
        if (this.enabledState != other.enabledState) return false

        return true
      }

      override fun hashCode(): Int {
        // Example: if the two states hash to 1 and 2, the result is 31*1+2 = 33.
        var result = disabledState.hashCode()
        result = 31 * result + enabledState.hashCode()
        return result
      }

      override fun toString(): String {
        return "AutoTrackCardConfig(disabledState=$disabledState, enabledState=$enabledState)"
      }
    }

    /**
     * Mixes five required strings with two nullable ones, iconUrl and themeColor. Only the
     * nullable two go through ?: 0 when hashing.
     */
    class ToggleState(
      @SerializedName("privacy_terms_text") val privacyTermsText: String,
      @SerializedName("icon_url") val iconUrl: String?,
      @SerializedName("theme_color") val themeColor: String?,
      @SerializedName("privacy_terms_url") val privacyTermsUrl: String,
      @SerializedName("bg_color") val cardBgColor: String,
      @SerializedName("subtext") val subtext: String,
      @SerializedName("text") val text: String
    ) {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToggleState) return false

        if (this.privacyTermsText != other.privacyTermsText) return false
        if (this.iconUrl != other.iconUrl) return false
        if (this.themeColor != other.themeColor) return false
        if (this.privacyTermsUrl != other.privacyTermsUrl) return false
        if (this.cardBgColor != other.cardBgColor) return false
        if (this.subtext != other.subtext) return false
        if (this.text != other.text) return false

        return true
      }

      override fun hashCode(): Int {
        // Folds all seven fields in declaration order. Changing the property order changes every
        // hash value but not equality.
        var result = privacyTermsText.hashCode()
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (themeColor?.hashCode() ?: 0)
        result = 31 * result + privacyTermsUrl.hashCode()
        result = 31 * result + cardBgColor.hashCode()
        result = 31 * result + subtext.hashCode()
        result = 31 * result + text.hashCode()
        return result
      }

      override fun toString(): String {
        return "ToggleState(privacyTermsText=$privacyTermsText, iconUrl=$iconUrl, themeColor=$themeColor, privacyTermsUrl=$privacyTermsUrl, cardBgColor=$cardBgColor, subtext=$subtext, text=$text)"
      }
    }

    /**
     * Both strings are non-null, so hashCode calls hashCode on them directly.
     */
    class ManualCardConfig(
      @SerializedName("icon_url") val iconUrl: String,
      @SerializedName("text") val text: String
    ) {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ManualCardConfig) return false

        if (this.iconUrl != other.iconUrl) return false
        if (this.text != other.text) return false

        return true
      }

      override fun hashCode(): Int {
        // Example: iconUrl = "a" (97) and text = "b" (98) give 31*97+98 = 3105.
        var result = iconUrl.hashCode()
        result = 31 * result + text.hashCode()
        return result
      }

      override fun toString(): String {
        return "ManualCardConfig(iconUrl=$iconUrl, text=$text)"
      }
    }

    /**
     * placeholder comes from placeholder_image_url and is the only nullable field here.
     */
    class OverlayCardConfig(
      @SerializedName("icon_url") val iconUrl: String,
      @SerializedName("text") val text: String,
      @SerializedName("placeholder_image_url") val placeholder: String?
    ) {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverlayCardConfig) return false

        if (this.iconUrl != other.iconUrl) return false
        if (this.text != other.text) return false
        if (this.placeholder != other.placeholder) return false

        return true
      }

      override fun hashCode(): Int {
        var result = iconUrl.hashCode()
        result = 31 * result + text.hashCode()
        // Example: iconUrl "a", text "b" and a null placeholder give 3105 from the first two
        // fields, then 31*3105+0 = 96255.
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        return result
      }

      override fun toString(): String {
        return "OverlayCardConfig(iconUrl=$iconUrl, text=$text, placeholder=$placeholder)"
      }
    }
  }

  /**
   * Declared directly under SnapHomeConfig rather than inside Data, though Data reads it from the
   * bottom_popup_page_config key. Data can name it unqualified because nested classes see their
   * outer class's nested types.
   */
  class OnboardingData(
    @SerializedName("heading") val heading: String,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("cta_text") val ctaText: String,
    @SerializedName("badge_text") val badgeText: String?,
    @SerializedName("badge_color") val badgeColor: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnboardingData) return false

      // Compares all seven fields, including the nullable imageUrl, badgeText and badgeColor.
      if (this.heading != other.heading) return false
      if (this.imageUrl != other.imageUrl) return false
      if (this.title != other.title) return false
      if (this.subtitle != other.subtitle) return false
      if (this.ctaText != other.ctaText) return false
      if (this.badgeText != other.badgeText) return false
      if (this.badgeColor != other.badgeColor) return false

      return true
    }

    override fun hashCode(): Int {
      var result = heading.hashCode()
      result = 31 * result + (imageUrl?.hashCode() ?: 0)
      result = 31 * result + title.hashCode()
      result = 31 * result + subtitle.hashCode()
      result = 31 * result + ctaText.hashCode()
      result = 31 * result + (badgeText?.hashCode() ?: 0)
      result = 31 * result + (badgeColor?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "OnboardingData(heading=$heading, imageUrl=$imageUrl, title=$title, subtitle=$subtitle, ctaText=$ctaText, badgeText=$badgeText, badgeColor=$badgeColor)"
    }
  }


  /**
   * Holds a single InfoCardConfig, and both equality and hashing delegate entirely to it.
   */
  class DetectionPageConfig(
    @SerializedName("info_card_config") val infoCardConfig: InfoCardConfig,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DetectionPageConfig) return false

      if (this.infoCardConfig != other.infoCardConfig) return false

      return true
    }

    override fun hashCode(): Int {
      // Returns the child's hash unchanged. A DetectionPageConfig therefore hashes the same as its
      // own InfoCardConfig, yet the type check in equals keeps the two unequal.
      return infoCardConfig.hashCode()
    }

    override fun toString(): String {
      return "DetectionPageConfig(infoCardConfig=$infoCardConfig)"
    }
  }

  /**
   * All three fields are required strings, read from color, icon_url and text.
   */
  class InfoCardConfig(
    @SerializedName("color") val color: String,
    @SerializedName("icon_url") val iconUrl: String,
    @SerializedName("text") val text: String,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is InfoCardConfig) return false

      if (this.color != other.color) return false
      if (this.iconUrl != other.iconUrl) return false
      if (this.text != other.text) return false

      return true
    }

    override fun hashCode(): Int {
      // Example: color "a", iconUrl "b" and text "c" (99) give 97, then 31*97+98 = 3105, then
      // 31*3105+99 = 96354.
      var result = color.hashCode()
      result = 31 * result + iconUrl.hashCode()
      result = 31 * result + text.hashCode()
      return result
    }

    override fun toString(): String {
      return "InfoCardConfig(color=$color, iconUrl=$iconUrl, text=$text)"
    }
  }

  /**
   * Declares no members, so SnapHomeConfig.Companion exists only as a named singleton object.
   */
  companion object
}
