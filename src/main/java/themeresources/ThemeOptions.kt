package themeresources

import com.obvivio.basic.R

/** The theme choices that the theme dialog lists, in the order light, dark, system default. */
object ThemeOptions {
    @JvmField
    val THEME_CHOICES: Int = R.array.theme_choices
}
