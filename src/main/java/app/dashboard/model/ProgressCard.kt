/*
 * Holds one progress card as Gson reads it from JSON: a card id, a Header and a list of Item rows,
 * each field filled from the key named in its SerializedName. Every field is a nullable var that
 * stays null when its key is absent. The card and both nested classes compare by value, and in
 * each class equals and hashCode walk the same fields in the same order. Equality of the whole
 * card therefore rests on Header, Item and Progress equality.
 */
package app.dashboard.model

import com.google.gson.annotations.SerializedName

class ProgressCard {
    @SerializedName("card_id")
    var cardId: String? = null

    @SerializedName("header")
    var header: Header? = null

    @SerializedName("items")
    var items: List<Item>? = null
    /**
     * Folds the three fields with factor 31 and counts a null field as 0. For cardId "a" with
     * header and items null, the steps give 97, then 31 × 97 = 3007, then 31 × 3007 = 93217.
     */
    override fun hashCode(): Int {
        var result: Int
        result = if (cardId != null) cardId.hashCode() else 0
        result = 31 * result + if (header != null) header.hashCode() else 0
        result = 31 * result + if (items != null) items.hashCode() else 0
        return result
    }

    /**
     * Prints the id under the label id= rather than the JSON key card_id, and prints header and
     * items through their own toString.
     */
    override fun toString(): String {
        return "ProgressCard(id=" + this.cardId + ", header=" + this.header + ", items=" + this.items + ")"
    }

    /**
     * A null field matches only a null field; other fields compare with equals. Items match only
     * when both lists hold equal Item values in the same order.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ProgressCard) return false
        if (if (cardId != null) cardId != o.cardId else o.cardId != null) return false
        if (if (header != null) header != o.header else o.header != null) return false
        return if (if (items != null) items != o.items else o.items != null) false else true
    }
    /**
     * Top part of a card. Its equals and hashCode cover all four fields, so a difference in
     * progress alone makes two headers unequal.
     */
    class Header {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("subtitle")
        var subtitle: String? = null

        @SerializedName("icon")
        var icon: String? = null

        @SerializedName("progress")
        var progress: Progress? = null
        override fun hashCode(): Int {
            var result: Int
            result = if (title != null) title.hashCode() else 0
            result = 31 * result + if (subtitle != null) subtitle.hashCode() else 0
            result = 31 * result + if (icon != null) icon.hashCode() else 0
            result = 31 * result + if (progress != null) progress.hashCode() else 0
            return result
        }

        override fun toString(): String {
            return "Header(title=" + this.title + ", subtitle=" + this.subtitle + ", icon=" + this.icon + ", progress=" + this.progress + ")"
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Header) return false
            if (if (title != null) title != o.title else o.title != null) return false
            if (if (subtitle != null) subtitle != o.subtitle else o.subtitle != null) return false
            if (if (icon != null) icon != o.icon else o.icon != null) return false
            return if (if (progress != null) progress != o.progress else o.progress != null) false else true
        }
    }

    /**
     * One row of the card, compared and hashed by name, value and progress in the same way as
     * Header.
     */
    class Item {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("value")
        var value: String? = null

        @SerializedName("progress")
        var progress: Progress? = null
        override fun hashCode(): Int {
            var result: Int
            result = if (name != null) name.hashCode() else 0
            result = 31 * result + if (value != null) value.hashCode() else 0
            result = 31 * result + if (progress != null) progress.hashCode() else 0
            return result
        }

        override fun toString(): String {
            return "Item(name=" + this.name + ", value=" + this.value + ", progress=" + this.progress + ")"
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Item) return false
            if (if (name != null) name != o.name else o.name != null) return false
            if (if (value != null) value != o.value else o.value != null) return false
            return if (if (progress != null) progress != o.progress else o.progress != null) false else true
        }
    }
}
