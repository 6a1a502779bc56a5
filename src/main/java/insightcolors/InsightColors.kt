package insightcolors

import androidx.compose.ui.graphics.Color

/** The insight cards' colour where the server gives none (the app's `defaultInsightColor`, #96266D). */
val defaultInsightColor: Color = Color(0xFF96266D)
