/*
 * Shows an indefinite snackbar for the first error in a validation list and is that snackbar's own
 * callback. onShown stores the visible snackbar and onDismissed clears it. A new message therefore
 * appears only when none is on screen and the first error differs from the last one recorded. An
 * empty list dismisses and resets.
 */
package chat.ui.support

import android.content.Context
import android.view.View
import com.obvivio.basic.R
import attachments.ValidationError
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import formatting.ValidationFormatter

class ValidationSnackbar(private val context: Context, private val view: View) :
    BaseTransientBottomBar.BaseCallback<Snackbar>() {
    /**
     * Non-null only between onShown and onDismissed.
     */
    private var snackbar: Snackbar? = null
    /**
     * The first error from the previous call, compared with != so the equality of ValidationError
     * decides what counts as a repeat.
     */
    private var lastErrors: ValidationError? = null

    fun showErrors(validationErrors: List<ValidationError>) {
        // Clearing lastErrors here lets the same error be shown again after the list has been
        // empty once.
        if (validationErrors.isEmpty()) {
            dismiss()
            lastErrors = null
            return
        }
        val error = validationErrors.firstOrNull()
        if (snackbar == null && error != null) {
            if (error != lastErrors) {
                // Format passes its formatted value, Max and Min pass the raw value, and Required
                // takes no argument.
                val message = when (error) {
                    is ValidationError.Format -> context.getString(R.string.z, ValidationFormatter.format(error.value))
                    is ValidationError.Max -> context.getString(R.string.A, error.value)
                    is ValidationError.Min -> context.getString(R.string.y, error.value)
                    is ValidationError.Required -> context.getString(R.string.R)
                }
                // the field is set once the snackbar is actually shown (see onShown)
                Snackbar.make(view, message, BaseTransientBottomBar.LENGTH_INDEFINITE).apply {
                    setAnchorView(this@ValidationSnackbar.view)
                    addCallback(this@ValidationSnackbar)
                    // The action dismisses this snackbar, which leads to onDismissed clearing the
                    // field.
                    setAction(R.string.R0) {
                        dismissSnackbar(this)
                    }
                }.show()
            }
        }
        // Recorded even when nothing was shown, so a repeat of the same error stays silent until a
        // different one arrives or the errors are cleared.
        lastErrors = error
    }

    fun dismiss() {
        snackbar?.dismiss()
    }

    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        super.onDismissed(transientBottomBar, event)
        // Once cleared, the next different error can open a new snackbar.
        snackbar = null
    }

    override fun onShown(transientBottomBar: Snackbar?) {
        super.onShown(transientBottomBar)
        snackbar = transientBottomBar
    }

    private fun dismissSnackbar(snackbar: Snackbar) {
        snackbar.dismiss()
    }
}
