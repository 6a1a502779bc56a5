/*
 * Shows a list item for the referral title and colours part of the text. The colour starts at
 * character 9 and runs to a point that moves with the number of digits in the friend count. The
 * layout and its binding come from the two overrides that Groupie calls.
 */
package app.referral.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.binding3.MaterialTextViewBinding
import com.obvivio.basic.R
import kotlin.math.log10

class FriendCountTitleDelegate(
    private val context: Context,
    private val titleText: String?,
    private val numberOfFriends: Int
) : com.xwray.groupie.viewbinding.BindableItem<MaterialTextViewBinding>() {
    override fun bind(viewBinding: MaterialTextViewBinding, position: Int) {
        // A null title clears any text left over from a recycled view, and no span is built.
        if (titleText == null) {
            viewBinding.textView.text = null
            return
        }
        val spannedString = SpannableString(titleText)
        // Counts decimal digits as floor(log10(n)) + 1: 42 gives 1.62 + 1, which becomes 2, so the
        // span ends at 19. A count of 0 gives 0 digits, so the span ends at 17. The title must be
        // at least that long, or setSpan throws.
        val numberOfDigit =
            if (numberOfFriends != 0) log10(numberOfFriends.toDouble()).plus(1).toInt() else 0
        val spannedStringColor = ForegroundColorSpan(
            ContextCompat.getColor(
                context,
                R.color.referral_friend_count_highlight
            )
        )
        // The highlighted part begins at index 9 and grows with the digit count
        spannedString.setSpan(
            spannedStringColor,
            9,
            17 + numberOfDigit,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        viewBinding.textView.text = spannedString

    }

    override fun getLayout() = R.layout.item_friend_count_title

    override fun initializeViewBinding(view: View) = MaterialTextViewBinding.bind(view)

}
