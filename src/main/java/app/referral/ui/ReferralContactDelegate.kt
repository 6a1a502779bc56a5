/*
 * Binds one row for a contact who is not registered. It shows the name and phone number parsed
 * from HTML, a round avatar with initials, and an invite button. initializeViewBinding attaches
 * the button's listener once per view. bind stores the row's phone number in the button tag. A
 * click reads that tag and passes the number to shareReferral, so the row that is bound at that
 * moment decides the number sent.
 */
package app.referral.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.amulyakhare.textdrawable.TextDrawable
import app.binding3.MaterialActionBinding
import app.contactsync.model.UnregisteredAccountDetails
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.contacts_experiment.util.AccessContactBookPref
import com.obvivio.basic.utils.UIUtils

class ReferralContactDelegate(
    private val context: Context,
    private val uiModel: UnregisteredAccountDetails,
    private val pref: AccessContactBookPref,
    private val shareReferral: (String?) -> Unit
) : com.xwray.groupie.viewbinding.BindableItem<MaterialActionBinding>() {

    override fun bind(viewBinding: MaterialActionBinding, position: Int) {
        val userName = uiModel.displayName
        viewBinding.tvUserName.text = HtmlUtils.fromHtml(userName)
        viewBinding.tvPhoneNumber.text = HtmlUtils.fromHtml(uiModel.phoneNumber)
        // The click listener is set once and is not rebound, so a recycled view only gets the
        // right number through this tag.
        viewBinding.actionButton.tag = uiModel.phoneNumber
        ViewUtils2.setViewBackground(viewBinding.iconImage, buildInitialsAvatar(userName))
    }

    override fun getLayout() = R.layout.item_referral_contact

    private fun buildInitialsAvatar(userName: String): Drawable {
        val firstAlphabet = UIUtils.getFirstChar(userName)
        // Takes the text after the first space, or an empty string if there is no space, and uses
        // its first character as the second initial.
        val separator = UIUtils.getFirstChar(userName.substringAfter(" ", ""))

        val multiplier = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            context.resources.displayMetrics
        ).toInt()
        // Builds a round drawable with bold initials coloured from resources. Only the first
        // initial is used when the second initial comes back as a space.
        return TextDrawable.builder().beginConfig()
            .textColor(ContextCompat.getColor(context, R.color.avatar_initials_text))
            .bold()
            .endConfig()
            .buildRound(
                if (separator != " ") firstAlphabet + separator else firstAlphabet,
                ContextCompat.getColor(context, R.color.avatar_background)
            )
    }


    override fun initializeViewBinding(view: View): MaterialActionBinding {
        return MaterialActionBinding.bind(view).apply {
            // The listener gets the binding object, not a fixed number, so it always reads the
            // latest tag.
            actionButton.setOnClickListener { onInviteClicked(this) }
        }
    }

    private fun onInviteClicked(view: MaterialActionBinding) {
        // Converts the tag to a string before passing it to the share callback.
        shareReferral.invoke(view.actionButton.tag.toString())
    }

}
