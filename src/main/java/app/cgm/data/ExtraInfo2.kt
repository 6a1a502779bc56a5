/*
 * Wraps an optional list of CgmDisclaimer entries read from cgm_disclaimer_texts, and its toString
 * prints only that list under the label ExtraInfo.
 */
package app.cgm.data

import com.obvivio.cgm.data.model.CgmDisclaimer
import com.google.gson.annotations.SerializedName

data class ExtraInfo2(
    @SerializedName("cgm_disclaimer_texts") val cgmDisclaimers: List<CgmDisclaimer>? = null,
) {
    override fun toString(): String {
        return "ExtraInfo(cgmDisclaimers=$cgmDisclaimers)"
    }
}
