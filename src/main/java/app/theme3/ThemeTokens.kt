package app.theme3

/**
 * The theme's colour and font tokens under one name, as the escalation question sheet reads them
 * (ThemeTokens.ExtendedColors.extraColorNN, ThemeTokens.AppFonts.boldFamily()). Written from its
 * caller: the app's ExtendedColors and AppFonts.
 */
object ThemeTokens {
    val ExtendedColors get() = app.theme3.ExtendedColors.instance
    val AppFonts get() = app.theme3.AppFonts
}
