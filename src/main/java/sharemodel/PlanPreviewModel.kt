package sharemodel

import android.graphics.Bitmap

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
}
