/*
 * Offers a single progress-share action in a bottom sheet that opens InAppShareActivity for a
 * diary date. newInstance passes the date in through the arguments, and setArguments reads it
 * back. Tapping valueText logs an analytics event, launches the share screen and dismisses the
 * sheet.
 */
package app.webpage

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import app.binding3.ImageTextRowBinding8
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R
import com.obvivio.basic.activities.inAppShare.InAppShareActivity
import java.util.Calendar

@StabilityInferred(parameters = 0)
class ProgressShareDialog : BaseBindingBottomSheetFragment<ImageTextRowBinding8>(),
    View.OnClickListener {

    /**
     * Null until arguments holding a Calendar under "diary_date" are set.
     */
    private var diaryDate: Calendar? = null

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // API 33 and up use the typed getSerializable; older versions use the untyped one with a
        // safe cast, so a value of any other type yields null.
        diaryDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args?.getSerializable("diary_date", Calendar::class.java)
        } else {
            args?.getSerializable("diary_date") as? Calendar
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ImageTextRowBinding8 {
        return ImageTextRowBinding8.inflate(inflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.progress_share_sheet_style)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListener()
    }

    private fun bindClickListener() {
        binding.valueText.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v != null && v.id == binding.valueText.id) {
            CleverTapUtils2.sendEventWithExtra(
                "social_share_v2",
                "feature_share",
                "dashboard_progress_trigger"
            )
            InAppShareActivity.launch(
                requireActivity(),
                (diaryDate ?: Singletons.CalendarSingleton.getCalendar())!!
            )
            this.dismiss()
        }
    }

    companion object {
        fun newInstance(diaryDate: Calendar): ProgressShareDialog {
            val dialog = ProgressShareDialog()
            val bundle = Bundle()
            // Stored under "diary_date", the key setArguments reads, and parsed as soon as the
            // arguments are assigned on the next line.
            bundle.putSerializable("diary_date", diaryDate)
            dialog.arguments = bundle
            return dialog
        }
    }
}
