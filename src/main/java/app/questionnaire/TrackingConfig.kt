package app.questionnaire

/**
 * Tracking triggers keyed by event. Each field stays null when its key is absent.
 */
class TrackingConfig {
    @ed.c("app_launch")
    val appLaunch: TriggerAction? = null

    @ed.c("food_log")
    val foodLog: TriggerAction? = null

    @ed.c("workout_log")
    val workoutLog: TriggerAction? = null
}
