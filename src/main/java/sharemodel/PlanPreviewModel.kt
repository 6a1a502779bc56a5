package sharemodel

import android.graphics.Bitmap
import app.dranerix.FocusArea

/**
 * The day's plan as the share preview shows it: a diet day's calories, macros and food pictures,
 * or a workout day's calories, duration, trainer and exercise pictures. Fields a preview doesn't
 * use keep their defaults.
 */
class PlanPreviewModel {
    var calories: Int = 0
    var protein: Double = 0.0
    var carbs: Double = 0.0
    var fibre: Double = 0.0
    var fats: Double = 0.0
    var imageUrls: List<String> = emptyList()
    var bitmaps: List<Bitmap> = emptyList()
    var workoutCalories: Int = 0
    var durationMinutes: Int = 0
    var trainerName: String = ""
    var trainerImage: String? = null
    var planTitle: String? = null
    var planSubtitle: String? = null

    /** The workout plan's focus areas; null (none known) selects the single-image workout header. */
    var focusAreas: List<FocusArea>? = null
    var workoutsPerWeek: Int = 0
    var days: Int = 0
    var focusSummary: String? = null

    /** The single-image workout header's picture and the label shown after its prefix. */
    var imageUrl: String? = null
    var label: String? = null

    /** The diet day's calories, as the preview title shows them. */
    fun count(): Int = calories
}
