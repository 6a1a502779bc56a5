package snapui

import app.sysaria.DorvaTraSelectedFood

/**
 * The foods picked so far on the manual snap screen, as one value for the screen's summary.
 */
data class SelectedFoodsSummary(val foods: List<DorvaTraSelectedFood>)
