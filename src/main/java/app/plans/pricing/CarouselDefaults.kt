/*
 * Fallback values for carousel banners: a default text, a two-entry color list for items without
 * banner colors, and three message templates, each paired with the field keys it uses.
 */
package app.plans.pricing

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.CustomizedMessage
import com.obvivio.basic.R

object CarouselDefaults {
    /**
     * These strings are read from the app instance once, when this object is first accessed, so
     * that instance must exist by then.
     */
    val defaultText = ObvivioApp.getInstance().getString(R.string.carouselDefaultText)


    /**
     * Both entries are the same color, so a fallback gradient is flat.
     */
    val defaultBannerColors = listOf("#33000000", "#33000000")

    val customizedMessages = arrayListOf<CustomizedMessage>().also {
        it.add(
            CustomizedMessage(
                ObvivioApp.getInstance().getString(R.string.customizedMessageNameGoal),
                mutableListOf("name", "primary_goal")
            )
        )
        it.add(
            CustomizedMessage(
                ObvivioApp.getInstance().getString(R.string.customizedMessageName),
                mutableListOf("name")
            )
        )
        it.add(
            CustomizedMessage(
                ObvivioApp.getInstance().getString(R.string.customizedMessageNameAlternate),
                mutableListOf("name")
            )
        )
    }
}
