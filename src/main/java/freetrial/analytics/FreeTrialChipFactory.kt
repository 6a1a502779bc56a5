/*
 * Routes a free-trial request to the activity that matches a UI version string and builds the
 * checkable chips used for choices. openFreeTrial only dispatches to launcher methods, while
 * createChip styles a Material Chip from resources so its colors follow its checked and enabled
 * state.
 */
package freetrial.analytics

import android.content.Context
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.basic.R
import com.obvivio.basic.free_trial.view.activity.FreeTrialActivityV2
import com.obvivio.basic.free_trial.view.activity.FreeTrialIntroActivity
import com.obvivio.basic.free_trial.view.activity.FreeTrialDeepLinkActivity

object FreeTrialChipFactory {

    private fun shouldUseV4Flow(ftUiVersion: String?): Boolean {
        if (ftUiVersion == "call_v3") {
            return false
        }

        return ftUiVersion == "call_v4" || true
    }

    /**
     * "call_v2" opens FreeTrialActivityV2; every other value, including null, opens the free trial
     * intro for that version (FreeTrialIntroActivity, as FreeTrialDeepLinkActivity opens it).
     */
    fun openFreeTrial(context: Context, freeTrialUiVersion: String?, source: String?, splashText: String?, isScratchCard: Boolean, isFromIntro: Boolean) {
        when (freeTrialUiVersion) {
            "call_v2" -> FreeTrialActivityV2.launch(context, splashText, source, isScratchCard, isFromIntro)
            "call_v3", "call_v4" -> {
                // The intro screen picks its layout from the version ("call_v3" and "call_v4"
                // differ there).
                FreeTrialIntroActivity.start(context, source, freeTrialUiVersion, splashText, isScratchCard)
            }

            else -> FreeTrialIntroActivity.start(context, source, freeTrialUiVersion, splashText, isScratchCard)
        }
    }

    fun createChip(context: Context, isDisabled: Boolean): Chip {

        // Rounds every corner by the chipCornerRadius dimension, which getDimension returns
        // already in pixels.
        val shapeAppearanceModel = ShapeAppearanceModel()
                .toBuilder()
                .setAllCornerSizes(context.resources.getDimension(R.dimen.chipCornerRadius))
                .build()

        val buttonBackground = ContextCompat.getColorStateList(context, R.color.chipBackgroundColor)
        val buttonStrokeColor = ContextCompat.getColorStateList(context, R.color.chipStrokeColor)
        val buttonText = ContextCompat.getColorStateList(context, R.color.chipTextColor)

        val chip = Chip(context).apply {
            this.shapeAppearanceModel = shapeAppearanceModel
            elevation = 0f
            // dpToPx turns the dp values here into pixels, so height and stroke scale with screen
            // density.
            height = AppUtils2.dpToPx(60)
            gravity = Gravity.CENTER
            TextViewCompat.setTextAppearance(this, R.style.chipTextAppearance)
            isCheckable = true
            // No check mark is drawn; a checked chip shows its state only through its
            // state-dependent colors.
            checkedIcon = null
            // A disabled chip also ignores taps, so it cannot be checked.
            isEnabled = !isDisabled
            // Applied after the text appearance, so this color list takes precedence over any text
            // color that style sets.
            setTextColor(buttonText)
            chipBackgroundColor = buttonBackground
            chipStrokeColor = buttonStrokeColor
            chipStrokeWidth = AppUtils2.dpToPx(1).toFloat()
        }

        return chip
    }

}
