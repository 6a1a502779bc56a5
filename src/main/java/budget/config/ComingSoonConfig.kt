/*
 * Pairs a tag with a text string read from JSON through Gson field keys. Two instances are equal
 * and hash alike only when both strings match, and the hash is 31 * tag.hashCode() +
 * text.hashCode().
 */
package budget.config

import com.google.gson.annotations.SerializedName

class ComingSoonConfig(
    @field:SerializedName("tag")
    val tag: String,

    @field:SerializedName("text")
    val text: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComingSoonConfig) return false

        if (tag != other.tag) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tag.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComingSoonConfig(tag=$tag, text=$text)"
    }
}
