package app.constants

import android.graphics.Color

/**
 * The default web pages of the app's web tabs (used when the app config sends none) and the
 * background colours of letter avatars.
 */
object AvatarColors {

    const val IMMUNITY_TAB_WEB_URL = "https://wellness.example/immunity/"
    const val SMART_PLAN_TAB_WEB_URL = "https://wellness.example/smart-plan/"
    const val SP_TAB_WEB_URL = SMART_PLAN_TAB_WEB_URL
    const val TESTIMONIAL_URL = "https://wellness.example/testimonials/"
    const val TESTIMONIAL_WEB_URL = TESTIMONIAL_URL

    private val letterColors = intArrayOf(
        Color.parseColor("#E57373"),
        Color.parseColor("#F06292"),
        Color.parseColor("#BA68C8"),
        Color.parseColor("#7986CB"),
        Color.parseColor("#4FC3F7"),
        Color.parseColor("#4DB6AC"),
        Color.parseColor("#81C784"),
        Color.parseColor("#FFB74D"),
        Color.parseColor("#A1887F"),
        Color.parseColor("#90A4AE")
    )

    /** The same name always gets the same colour, picked by its first letter. */
    @JvmStatic
    fun getLetterColor(name: String): Int {
        val letter = name.trim().firstOrNull()?.uppercaseChar() ?: return letterColors[0]
        return letterColors[letter.code % letterColors.size]
    }
}
