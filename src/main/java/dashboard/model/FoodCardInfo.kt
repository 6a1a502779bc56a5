package dashboard.model

import com.google.gson.annotations.SerializedName

/**
A class for holding all the info to be displayed in food card
 */
class FoodCardInfo {

    /**
     * Gson fills these private fields by reflection, so the JSON keys must not be renamed.
     */
    @SerializedName("icon")
    private var icon: String? = null

    @SerializedName("text")
    private var text: String? = null

    @SerializedName("cta")
    private var cta: String? = null

    fun getCta(): String? {
        return cta
    }

    fun getText(): String? {
        return text
    }

    fun getIcon(): String? {
        return icon
    }

    fun setCta(cta: String?) {
        this.cta = cta
    }

    fun setText(text: String?) {
        this.text = text
    }

    fun setIcon(icon: String?) {
        this.icon = icon
    }
}
