package ralritix

import com.google.gson.annotations.SerializedName

/**
 * Configuration class representing the coach selection view and related attributes.
 *
 * @property title The title text of the coach selection view.
 * @property coaches A list of [Coach] objects that are available for selection.
 */
class RalreRiaConfig {

    /**
     * Every field is nullable, so an absent key leaves null rather than failing deserialization.
     */
    @SerializedName("title")
    private var title: String? = null

    @SerializedName("coaches")
    private var coaches: List<Coach>? = null

    /**
     * May be null; callers must handle both null and empty lists.
     */
    fun getCoaches() = coaches

    fun getTitle() = title

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RalreRiaConfig) return false

        if (title != other.title) return false
        if (coaches != other.coaches) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (coaches?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RalreRiaConfig(title=$title, coaches=$coaches)"
    }

    /**
     * Data class representing every single [Coach] in the Coach Selection View.
     *
     * @property images List of images associated with this [Coach]
     * @property title Title displayed for the [Coach]
     * @property tagImage Tag image associated with the coach (if any)
     * @property subtitle Any optional subtitle that must be displayed for the [Coach]
     * @property info Additional information that can be displayed about the [Coach]
     * @property cta Call to action text that might be displayed on the screen for the [Coach]
     * @property enabled Boolean (wrapped into an object) indicating whether the [Coach] is enabled
     * @property expertIds List of all expert IDs associated with this [Coach]
     * @property isGroupCall Boolean (wrapped into an object) indicating whether this coach
     * represents a group call offering
     * @property expertTypes List of all expert types associated with the coach.
     */
    class Coach {

        /**
         * All fields are nullable; an omitted key stays null and equals treats two nulls as
         * matching.
         */
        @SerializedName("images")
        private var images: List<String>? = null

        @SerializedName("title")
        private var title: String? = null

        @SerializedName("tag_image")
        private var tagImage: String? = null

        @SerializedName("subtitle")
        private var subtitle: String? = null

        @SerializedName("info")
        private var info: String? = null

        @SerializedName("cta")
        private var cta: String? = null

        /**
         * Boxed so an absent flag stays null instead of defaulting to false; callers choose the
         * default.
         */
        @SerializedName("enabled")
        private var enabled: Boolean? = null

        /**
         * Order matters for equality because list comparison is positional.
         */
        @SerializedName("expert_ids")
        private var expertIds: List<Int>? = null

        /**
         * Boxed like enabled, so null means the key was not sent.
         */
        @SerializedName("is_group_call")
        private var isGroupCall: Boolean? = null

        @SerializedName("expert_types")
        private var expertTypes: List<String>? = null

        fun getCta() = cta

        fun getEnabled() = enabled

        fun getExpertIds() = expertIds

        fun getExpertTypes() = expertTypes

        fun getImages() = images

        fun getInfo() = info

        fun getSubtitle() = subtitle

        fun getTagImage() = tagImage

        fun getTitle() = title

        fun isGroupCall() = isGroupCall

        /**
         * Compares every field, including list contents in order, so reordered images or ids make
         * two coaches unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Coach) return false

            if (images != other.images) return false
            if (title != other.title) return false
            if (tagImage != other.tagImage) return false
            if (subtitle != other.subtitle) return false
            if (info != other.info) return false
            if (cta != other.cta) return false
            if (enabled != other.enabled) return false
            if (expertIds != other.expertIds) return false
            if (isGroupCall != other.isGroupCall) return false
            if (expertTypes != other.expertTypes) return false

            return true
        }

        /**
         * Uses the same fields as equals so equal coaches hash alike; null fields contribute 0.
         */
        override fun hashCode(): Int {
            var result = images?.hashCode() ?: 0
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (tagImage?.hashCode() ?: 0)
            result = 31 * result + (subtitle?.hashCode() ?: 0)
            result = 31 * result + (info?.hashCode() ?: 0)
            result = 31 * result + (cta?.hashCode() ?: 0)
            result = 31 * result + (enabled?.hashCode() ?: 0)
            result = 31 * result + (expertIds?.hashCode() ?: 0)
            result = 31 * result + (isGroupCall?.hashCode() ?: 0)
            result = 31 * result + (expertTypes?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Coach(images=$images, title=$title, tagImage=$tagImage, subtitle=$subtitle, info=$info, cta=$cta, enabled=$enabled, expertIds=$expertIds, isGroupCall=$isGroupCall, expertTypes=$expertTypes)"
        }
    }
}
