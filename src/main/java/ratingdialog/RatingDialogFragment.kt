package ratingdialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import java.util.Calendar

/**
 * The dashboard's app rating prompt for a diary date: "rate" opens the store listing, the other
 * button closes it. Both answers are reported with the date they were given on.
 */
class RatingDialogFragment : DialogFragment() {

    private val dateString: String
        get() = arguments?.getString(ARG_DATE).orEmpty()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.rate_app_title)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.rate_app_positive) { _, _ ->
                CleverTapUtils2.sendEventWithExtra("rating_prompt", "rate", dateString)
                ObvivioUtils.openPlayStore(requireContext())
            }
            .setNegativeButton(R.string.rate_app_negative) { _, _ ->
                CleverTapUtils2.sendEventWithExtra("rating_prompt", "later", dateString)
            }
            .create()
    }

    companion object {
        private const val ARG_DATE = "date"

        @JvmStatic
        fun newInstance(date: Calendar): RatingDialogFragment = RatingDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_DATE, ObvivioUtils.getStorageDateFormat().format(date.time))
            }
        }
    }
}
