package com.obvivio.basic.freetrial

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.binding3.FormBinding
import com.obvivio.basic.R
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.ToastUtils

/**
 * Stand-in for the free-trial booking sheet of the expert profile. Starting a free trial is a plan
 * activation, which no billing service here can make, so the sheet only shows the chosen expert
 * in the profile's header form (its first label), keeps its open state and expert across recreation, and its button
 * (like a slot picked on the free-trial profile, [show]) says that the free trial can't be started
 * in this build.
 */
class VelroVexBottomSheet(
    private val form: FormBinding,
    private val container: View?,
    private val collapsible: Boolean
) {

    private var expert: Expert? = null
    private var expanded = false

    init {
        form.primaryButton.setOnClickListener { showUnavailable() }
    }

    fun setExpert(expert: Expert?, animate: Boolean) {
        this.expert = expert
        form.labelOne.text = expert?.name
        expanded = expert != null
        applyState()
    }

    fun restoreState(savedInstanceState: Bundle) {
        val savedExpert = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getParcelable(KEY_EXPERT, Expert::class.java)
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getParcelable(KEY_EXPERT)
        }
        expert = savedExpert
        form.labelOne.text = savedExpert?.name
        expanded = savedInstanceState.getBoolean(KEY_EXPANDED, false)
        applyState()
    }

    fun saveState(outState: Bundle) {
        outState.putParcelable(KEY_EXPERT, expert)
        outState.putBoolean(KEY_EXPANDED, expanded)
    }

    /** No screen is started from the sheet, so no result comes back to it. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    /**
     * Closes the open sheet where it may be closed; true when it did, so back goes no further.
     */
    fun collapseSheet(): Boolean {
        if (!collapsible || !expanded) return false
        expanded = false
        applyState()
        return true
    }

    /** Forgets the expert; the sheet holds no other work to stop. */
    fun dispose() {
        expert = null
    }

    private fun applyState() {
        container?.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    companion object {
        private const val KEY_EXPERT = "free_trial_sheet_expert"
        private const val KEY_EXPANDED = "free_trial_sheet_expanded"

        /** A slot picked on the free-trial expert profile: the trial can't be started here. */
        @JvmStatic
        fun show(activity: FragmentActivity?, slot: BookingSlot?) {
            if (activity == null) return
            showUnavailable()
        }

        private fun showUnavailable() {
            ToastUtils.showMessage(R.string.free_trial_unavailable)
        }
    }
}
