/*
 * Carries a section title and its card id as Gson reads them from JSON, both nullable, and
 * compares by value over those two fields. In equals, null matches only null, and hashCode folds
 * cardId and then title with factor 31.
 */
package app.dashboard.model

import com.google.gson.annotations.SerializedName

class SectionTitle {
    @SerializedName("card_id")
    var cardId: String? = null

    @SerializedName("title")
    var title: String? = null
    override fun hashCode(): Int {
        var result: Int
        result = if (cardId != null) cardId.hashCode() else 0
        result = 31 * result + if (title != null) title.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "SectionTitle(id=" + this.cardId + ", title=" + this.title + ")"
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SectionTitle) return false
        if (if (cardId != null) cardId != o.cardId else o.cardId != null) return false
        return if (if (title != null) title != o.title else o.title != null) false else true
    }
}
