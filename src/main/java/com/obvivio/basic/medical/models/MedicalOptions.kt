/*
 * Holds hospital options read from JSON through Gson's @SerializedName keys: a hospital id, a skip
 * flag and an optional MedicalTemplate, which in turn carries a background color, a list of
 * MedicalPage entries and an optional JoinButtonConfig. Callers reach nested data through the
 * getters and must check each nullable level. The field initializers act as defaults when a key is
 * missing.
 */
package com.obvivio.basic.medical.models

import com.google.gson.annotations.SerializedName

class MedicalOptions {

    @SerializedName("hospital_id")
    private var hospitalId: Int = 0

    @SerializedName("template")
    private var template: MedicalTemplate? = null

    @SerializedName("logo_url")
    private var logoUrl: String = ""

    @SerializedName("hospital_name")
    private var hospitalName: String = ""

    /**
     * When the JSON has no skippable key, the initializer leaves this true, so isSkippable then
     * reports true.
     */
    @SerializedName("skippable")
    private var skippable: Boolean = true

    fun getHospitalId(): Int {
        return hospitalId
    }

    companion object

    fun getTemplate(): MedicalTemplate? {
        return template
    }

    fun isSkippable(): Boolean {
        return skippable
    }

    /**
     * A nested (not inner) class, so Gson can build it without an outer MedicalOptions instance.
     */
    class MedicalTemplate {
        @SerializedName("bg_color")
        private var bgColor = "#FFFFFF"

        @SerializedName("pages")
        private var pages: List<MedicalPage>? = ArrayList(0)

        @SerializedName("join_button")
        private var joinButton: JoinButtonConfig? = null

        fun getPages(): List<MedicalPage>? {
            return pages
        }

        fun getBgColor(): String {
            return bgColor
        }

        fun getJoinButton(): JoinButtonConfig? {
            return joinButton
        }
    }

    class MedicalPage {
        @SerializedName("template_type")
        private var templateType: Int = 0

        @SerializedName("powered_by_logo")
        private var poweredByLogo: String = ""

        @SerializedName("partner_logo")
        private var partnerLogo: String = ""

        @SerializedName("message")
        private var message: String = ""

        @SerializedName("primary_color")
        private var primaryColor = "#000000"

        fun getPoweredByLogo(): String {
            return poweredByLogo
        }

        fun getPartnerLogo(): String {
            return partnerLogo
        }

        fun getMessage(): String {
            return message
        }
    }

    class JoinButtonConfig {
        @SerializedName("text")
        private var text: String = ""

        @SerializedName("bg_color")
        private var bgColor = "#FFF44336"

        @SerializedName("text_color")
        private var textColor = "#FFFFFF"

        fun getText(): String {
            return text
        }

        fun getBgColor(): String {
            return bgColor
        }

        fun getTextColor(): String {
            return textColor
        }
    }
}
