/*
 * Maps one spotlight card as stored in Firebase Realtime Database. The deserializer builds each
 * class through its no-arg constructor and fills the properties by the keys named in
 * @PropertyName, so any key missing from the stored node leaves the field at its default. The
 * nested Cta and Rule classes hold the card's buttons and rules. All three classes define equals
 * over their fields, so whole cards, including their rule lists, can be compared by value.
 */
package com.obvivio.basic.spotlight.data.models

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@Keep
@IgnoreExtraProperties
class SpotLightCardData {

    @Keep
    @IgnoreExtraProperties
    class Cta {
        @get:PropertyName("action")
        @set:PropertyName("action")
        var action: String? = ""

        @get:PropertyName("text")
        @set:PropertyName("text")
        var text: String? = ""

        /**
         * Two Cta objects are equal when both action and text match; null equals only null, so a
         * null text differs from an empty one.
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
    @IgnoreExtraProperties
    class Rule {
        @get:PropertyName("params")
        @set:PropertyName("params")
        var params: List<String>? = emptyList()

        @get:PropertyName("rule")
        @set:PropertyName("rule")
        var rule: String? = ""

        /**
         * Compares rule and params; params is a List, so equality is element by element and in
         * order, e.g. ["a","b"] does not equal ["b","a"].
         */
        override fun equals(obj: Any?): Boolean {
            if (obj !is Rule) {
                return false
            }

            val otherRule: Rule = obj

            return rule == otherRule.rule && params == otherRule.params
        }
    }


    @get:PropertyName("avatar")
    @set:PropertyName("avatar")
    var avatar: String? = ""

    @get:PropertyName("bg")
    @set:PropertyName("bg")
    var bgArray: List<String>? = emptyList()

    @get:PropertyName("cta1")
    @set:PropertyName("cta1")
    var cta1: Cta? = null

    @get:PropertyName("cta2")
    @set:PropertyName("cta2")
    var cta2: Cta? = null

    @get:PropertyName("expiry")
    @set:PropertyName("expiry")
    var expiry: String? = ""

    /**
     * The default equals BG_TYPE_SOLID, so a card stored without bg_type reads back as solid.
     */
    @get:PropertyName("bg_type")
    @set:PropertyName("bg_type")
    var bgType: String? = "solid"

    @get:PropertyName("body")
    @set:PropertyName("body")
    var body: String? = ""

    @get:PropertyName("card_cta")
    @set:PropertyName("card_cta")
    var cardCta: String? = ""

    @get:PropertyName("card_id")
    @set:PropertyName("card_id")
    var cardId: String? = ""

    /**
     * Non-null Int, so an absent priority reads as 0.
     */
    @get:PropertyName("priority")
    @set:PropertyName("priority")
    var priority: Int = 0

    @get:PropertyName("rules")
    @set:PropertyName("rules")
    var rules: List<Rule>? = emptyList()

    @get:PropertyName("title")
    @set:PropertyName("title")
    var title: String? = ""

    /**
     * Every property is compared; cta1, cta2 and the rules list use the nested equals methods, so
     * two separately loaded cards with the same content are equal.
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
