package app.plans.pricing

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.CustomizedMessage
import com.obvivio.basic.R.string as StringIds

object CarouselDefaults {
    /**
     * Strings are read once, on first access to this object, and keep the language in effect at
     * that moment.
     */
    val defaultText = ObvivioApp.getInstance().getString(StringIds.carouselDefaultText)


    /**
     * Two entries, so a gradient always has a start and an end color.
     */
    val defaultBannerColors = listOf("#33000000", "#33000000")

    /**
     * Each message lists the fields it uses; the last two both use only name.
     */
    val customizedMessages = arrayListOf<CustomizedMessage>().also {
        it.add(
            CustomizedMessage(
                ObvivioApp.getInstance().getString(StringIds.customizedMessageNameGoal),
                mutableListOf("name", "primary_goal")
            )
        )
        it.add(
            CustomizedMessage(
                ObvivioApp.getInstance().getString(StringIds.customizedMessageName),
                mutableListOf("name")
            )
        )
        it.add(
            CustomizedMessage(
                ObvivioApp.getInstance().getString(StringIds.customizedMessageNameAlternate),
                mutableListOf("name")
            )
        )
    }
}
