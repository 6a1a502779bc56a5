package com.obvivio.basic.spotlight.data.models

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties as e_2
import com.google.firebase.database.PropertyName as f

/**
 * Each property is mapped to its snake_case key on both getter and setter, so the Kotlin names can
 * differ from the stored keys. Defaults apply when a key is absent.
 */
@Keep
@e_2
class SpotLightCardData {

    @Keep
    @e_2
    class Cta {
        @get:f("action")
        @set:f("action")
        var action: String? = ""

        @get:f("text")
        @set:f("text")
        var text: String? = ""

        /**
         * Equality is by value so that cards read back from the database can be compared with
         * expected instances. hashCode is not overridden, so these objects do not behave as keys
         * in hash-based collections.
         */
        override fun equals(obj: Any?): Boolean {
            if (obj !is Cta) {
                return false
            }

            val otherCta: Cta = obj

            return action == otherCta.action && text == otherCta.text
        }
    }

    @Keep
    @e_2
    class Rule {
        @get:f("params")
        @set:f("params")
        var params: List<String>? = emptyList()

        @get:f("rule")
        @set:f("rule")
        var rule: String? = ""

        /**
         * List equality here is order-sensitive, so the same params in a different order make two
         * rules unequal.
         */
        override fun equals(obj: Any?): Boolean {
            if (obj !is Rule) {
                return false
            }

            val otherRule: Rule = obj

            return rule == otherRule.rule && params == otherRule.params
        }
    }


    @get:f("avatar")
    @set:f("avatar")
    var avatar: String? = ""

    /**
     * The entries are colour strings when bgType is gradient or solid; the check in
     * SpotLightTestActivity expects two hex colours for a gradient.
     */
    @get:f("bg")
    @set:f("bg")
    var bgArray: List<String>? = emptyList()

    @get:f("cta1")
    @set:f("cta1")
    var cta1: Cta? = null

    @get:f("cta2")
    @set:f("cta2")
    var cta2: Cta? = null

    @get:f("expiry")
    @set:f("expiry")
    var expiry: String? = ""

    /**
     * Defaults to the same value as BG_TYPE_SOLID, so a card without a bg_type is treated as
     * solid.
     */
    @get:f("bg_type")
    @set:f("bg_type")
    var bgType: String? = "solid"

    @get:f("body")
    @set:f("body")
    var body: String? = ""

    @get:f("card_cta")
    @set:f("card_cta")
    var cardCta: String? = ""

    @get:f("card_id")
    @set:f("card_id")
    var cardId: String? = ""

    /**
     * Zero when the key is absent, because an Int cannot be null.
     */
    @get:f("priority")
    @set:f("priority")
    var priority: Int = 0

    @get:f("rules")
    @set:f("rules")
    var rules: List<Rule>? = emptyList()

    @get:f("title")
    @set:f("title")
    var title: String? = ""

    /**
     * Compares every mapped field. Nested cta and rules comparisons rely on the equals overrides
     * in Cta and Rule.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SpotLightCardData) {
            return false
        }

        val otherCardData: SpotLightCardData = other

        return avatar == otherCardData.avatar &&
                bgArray == otherCardData.bgArray &&
                bgType == otherCardData.bgType &&
                body == otherCardData.body &&
                cardCta == otherCardData.cardCta &&
                cardId == otherCardData.cardId &&
                cta1 == otherCardData.cta1 &&
                cta2 == otherCardData.cta2 &&
                expiry == otherCardData.expiry &&
                priority == otherCardData.priority &&
                rules == otherCardData.rules &&
                title == otherCardData.title
    }

    companion object {
        const val BG_TYPE_SOLID = "solid"
        const val BG_TYPE_GRADIENT = "gradient"
        const val BG_TYPE_URL = "url"
    }
}
