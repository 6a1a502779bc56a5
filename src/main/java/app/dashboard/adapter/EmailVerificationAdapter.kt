/*
 * Shows a single email verification card whose text, colours, icons and deep link come from a
 * stored EmailVerificationUiModel. setEmailVerificationModel stores the model and calls show().
 * Binding reads the stored model and passes fallbacks: a string resource, default colour resources
 * and placeholder drawables. A click opens the deep link when one is present, and it sends a
 * tracking event on every click. refresh hides the section.
 */
package app.dashboard.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding3.ImagePairBinding
import ui.pager.ToggleableAdapter as BaseBindingAdapter
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.dashboard.model.EmailVerificationUiModel

class EmailVerificationAdapter(private val context: Context) :
    BaseBindingAdapter<EmailVerificationAdapter.EmailVerificationViewHolder>(true, false) {
    private val inflater = LayoutInflater.from(context)
    /**
     * Must be set through setEmailVerificationModel before a bind; reading a lateinit before it is
     * set throws UninitializedPropertyAccessException.
     */
    private lateinit var emailVerificationUiModel: EmailVerificationUiModel

    override fun onBindInnerViewHolder(holder: EmailVerificationViewHolder) {
        emailVerificationUiModel.also {
            holder.binding.run { bindEmailVerification(this) }
        }
    }

    override fun createInnerViewHolder(parent: ViewGroup): EmailVerificationViewHolder {
        return EmailVerificationViewHolder.create(inflater, parent)
    }

    private fun bindEmailVerification(binding: ImagePairBinding) {
        with(binding) {
            textView.text = with(emailVerificationUiModel) {
                // Text that is blank, such as whitespace only, is replaced by the
                // email_verification_message string.
                text.ifBlank { textView.context.getString(R.string.email_verification_message) }
            }
            // The model's colour is parsed with R.color.default_text_color passed as the fallback;
            // the background below does the same with default_background_color.
            textView.setTextColor(
                ViewUtils2.getParsedColor(
                    textView.context,
                    emailVerificationUiModel.textColor,
                    R.color.default_text_color
                )
            )
            // The listener reads the model field when the click happens, so a model set later is
            // the one used.
            container.setOnClickListener { onCardClick(container, it) }
            container.backgroundTintList = ColorStateList.valueOf(
                ViewUtils2.getParsedColor(
                    container.context,
                    emailVerificationUiModel.viewBackColor,
                    R.color.default_background_color
                )
            )
            // endIcon loads into imageFirst and startIcon into imageSecond, each with its own
            // placeholder drawable.
            ImageLoader2.loadImage(
                context,
                emailVerificationUiModel.endIcon,
                imageFirst,
                R.drawable.end_icon_placeholder
            )
            ImageLoader2.loadImage(
                context,
                emailVerificationUiModel.startIcon,
                imageSecond,
                R.drawable.start_icon_placeholder
            )
        }
    }

    /**
     * The deep link opens with the card's context only when it is not blank. The event is sent
     * whether or not a link was opened.
     */
    private fun onCardClick(v: ConstraintLayout, view: View) = with(emailVerificationUiModel) {
        if (deepLink.isNotBlank()) {
            BaseApplication.AppComponentHolder.getInstance().openDeepLink(
                v.context,
                deepLink,
                null
            )
        }
        CleverTapUtils2.sendEventWithExtra(
            "email_verification",
            "user_action",
            "click"
        )
    }

    /**
     * Only hides the card; the stored model stays in place.
     */
    fun refresh() {
        hide()
    }

    /**
     * The model is stored before show() is called, so any bind that follows reads the new model.
     */
    fun setEmailVerificationModel(emailVerificationUiModel: EmailVerificationUiModel) {
        this.emailVerificationUiModel = emailVerificationUiModel
        show()
    }


    class EmailVerificationViewHolder private constructor(val binding: ImagePairBinding) :
        BaseBindingAdapter.InnerViewHolder(binding.root) {

        /**
         * The whole inflated root serves as the content view.
         */
        override fun getContentView() = itemView

        override fun shouldWrap() = true

        companion object EmailVerificationViewHolderFactory {
            fun create(inflater: LayoutInflater, parent: ViewGroup): EmailVerificationViewHolder {
                val binding = ImagePairBinding.inflate(inflater, parent, false)
                return EmailVerificationViewHolder(binding)
            }
        }
    }
}
