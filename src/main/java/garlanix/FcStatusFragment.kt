package garlanix

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding3.TwoTextBinding8
import com.obvivio.base.BaseBindingFragment
import com.obvivio.basic.free_consultations.FcUpcomingConsultation
import com.obvivio.basic.free_consultations.GarlaNixUtils

/**
 * The free consultation's status, shown by GarlaNixFragment in its content frame: the booked call's
 * expert and start time, or the server's fallback message when the call can't take place.
 */
class FcStatusFragment : BaseBindingFragment<TwoTextBinding8>() {

    private var consultation: FcUpcomingConsultation? = null
    private var expertId: Int = -1

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TwoTextBinding8 {
        return TwoTextBinding8.inflate(inflater, container, false)
    }

    override fun readArguments(extras: Bundle) {
        consultation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(ARG_FC_UPCOMING_CONSULTATION, FcUpcomingConsultation::class.java)
        } else {
            extras.getParcelable(ARG_FC_UPCOMING_CONSULTATION)
        }
        expertId = extras.getInt(ARG_EXPERT_ID, -1)
    }

    override fun setupViews() {
        val upcoming = consultation
        if (upcoming == null) {
            binding.root.visibility = View.GONE
            return
        }
        binding.titleText.text = upcoming.expertName.orEmpty()
        // The fallback message replaces the time when the server says the call can't happen.
        val fallback = upcoming.fallbackMessage
        binding.subtitleText.text = if (!fallback.isNullOrBlank()) {
            fallback
        } else {
            GarlaNixUtils.formatIsoDate(upcoming.getStartTime(), true) ?: upcoming.displayStartTime
        }
    }

    companion object {
        private const val ARG_FC_UPCOMING_CONSULTATION = "arg_fc_upcoming_consultation"
        private const val ARG_EXPERT_ID = "arg_expert_id"

        fun newInstance(fcUpcomingConsultation: FcUpcomingConsultation?, expertId: Int): FcStatusFragment {
            return FcStatusFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_FC_UPCOMING_CONSULTATION, fcUpcomingConsultation)
                    putInt(ARG_EXPERT_ID, expertId)
                }
            }
        }
    }
}
