package diet.plan.ui

import androidx.annotation.IntDef

/**
 * State of a questionnaire back/next button, as applyButtonState reads it: shown and enabled,
 * shown and disabled, or gone.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(ButtonType.ENABLED, ButtonType.DISABLED, ButtonType.GONE)
annotation class ButtonType {
    companion object {
        const val ENABLED = 0
        const val DISABLED = 1
        const val GONE = 2
    }
}
