/*
 * Shows one card per Expert from a list fixed at construction. onBindViewHolder fills the
 * language, feature or tag text, name, rating, availability and avatar, with help from
 * ExpertFormatter. Each bind stores the Expert as the item view's tag, and a single shared click
 * listener reads that tag back and forwards it to the ExpertClickListener. Every optional text
 * view is set to visible or hidden on each bind, because recycled holders keep whatever state the
 * previous row left.
 */
package app.onboarding.adapters2

import android.content.Context
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding4.CardDetailBinding2
import com.obvivio.basic.R
import app.ui.avatar.ImageOptionsFactory
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.StringUtils
import com.obvivio.onboarding_growth_flow.Expert

class ExpertsAdapter(
    private val context: Context,
    private val expertList: List<Expert>,
    private val userPrefLanguage: String?,
    private val shouldShowAvailability: Boolean?,
    private val v3CoachCardClickListener: ExpertClickListener
) : RecyclerView.Adapter<ExpertsAdapter.ExpertViewHolder>() {

    /**
     * 72dp converted to pixels once per adapter; at a density of 2.0 this is 144, so the avatar
     * request gets 144, 288 and 72.
     */
    private val avatarSizePx = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, context.resources.displayMetrics)
        .toInt()

    /**
     * Shared by all rows; it works only because onBindViewHolder sets the tag before attaching the
     * listener.
     */
    private val itemClickListener = View.OnClickListener { v ->
        val expert = v.tag as? Expert
        // A tag that is missing or not an Expert is reported and answered with an error toast
        // instead of a selection.
        if (expert == null) {
            CrashReporter.logException(Exception("coachClickListener expert NULL"))
            val toastMessage = context.getString(StringResourceIds.errorMessage)
            try {
                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
                // Only logs a debug line when the toast was shown off the main thread; it does not
                // change the flow.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // Toast failures are recorded rather than thrown out of the click handler.
                CrashReporter.recordException(e, true)
            }
        } else {
            v3CoachCardClickListener.onCoachSelected(expert)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpertViewHolder {
        val binding =
            CardDetailBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExpertViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ExpertViewHolder, position: Int) {
        val expert = expertList[position]
        // Set on every bind so that a recycled view's tag always matches the expert it shows.
        holder.itemView.tag = expert

        // Language text.
        val languageText = ExpertFormatter.buildLanguageText(expert.expertLanguages, userPrefLanguage)
        // A null or empty result hides the language line.
        if (languageText.isNullOrEmpty()) {
            holder.binding.secondText.visibility = View.GONE
        } else {
            holder.binding.secondText.visibility = View.VISIBLE
            holder.binding.secondText.text = languageText
        }

        // Feature text, else the rating tags.
        val fourthText = if (expert.expertFeatureText.isNullOrEmpty()) {
            val tags = ExpertFormatter.buildTagLabels(expert.expertRatingInfo?.tags)
            // Used only when the feature text is null or empty; StringUtils joins the tag labels.
            StringUtils.getDotSeparatedStringFromList(tags)
        } else {
            HtmlUtils.fromHtml(expert.expertFeatureText)
        }
        // Hidden when neither the feature text nor the tags give any text.
        if (fourthText.isNullOrEmpty()) {
            holder.binding.fourthText.visibility = View.GONE
        } else {
            holder.binding.fourthText.visibility = View.VISIBLE
            holder.binding.fourthText.text = fourthText
        }

        // Avatar image request.
        val name = expert.expertName.orEmpty()
        val request = ImageOptionsFactory.createRectTextDrawable(name, avatarSizePx, avatarSizePx * 2, avatarSizePx / 2)

        // A null rating hides the rating view; otherwise its toString value is shown.
        if (expert.expertRating == null) {
            holder.binding.fifthText.visibility = View.GONE
        } else {
            holder.binding.fifthText.visibility = View.VISIBLE
            holder.binding.fifthText.text = expert.expertRating.toString()
        }

        holder.binding.thirdText.text = name

        // A null flag counts as false. INVISIBLE, unlike GONE, keeps the view's space in the
        // layout.
        if (shouldShowAvailability == true) {
            holder.binding.firstText.visibility = View.VISIBLE
            bindAvailability(holder.binding.firstText, expert)
        } else {
            holder.binding.firstText.visibility = View.INVISIBLE
        }

        // The drawable built above is passed as the loader's request argument.
        ImageLoader2.loadImage(holder.itemView.context, expert.imageUrl, holder.binding.imageView, request)

        holder.itemView.setOnClickListener(itemClickListener)
    }

    /**
     * Maps the day code to visibility, text and color. Any code other than 1 or 2 hides the view
     * with empty text and leaves its color unchanged.
     */
    private fun bindAvailability(textView: TextView?, expert: Expert) {
        // 1: a slot is free today, 2: a slot is free tomorrow.
        val availabilityDay = ExpertFormatter.getAvailabilityDay(expert.slots)
        val message: String?
        val colorRes: Int?
        when(availabilityDay) {
            1 -> {
                textView?.visibility = View.VISIBLE
                message = textView?.context?.getString(R.string.availableToday)
                colorRes = R.color.availableTodayColor
            }
            2 -> {
                textView?.visibility = View.VISIBLE
                message = textView?.context?.getString(R.string.availableTomorrow)
                colorRes = R.color.availableTomorrowColor
            }
            else -> {
                textView?.visibility = View.INVISIBLE
                message = ""
                colorRes = null
            }
        }

        textView?.text = message
        // The color is applied only when a code matched.
        colorRes?.let { applyTextColor(textView, colorRes)}
    }

    /**
     * Resolves the color through the adapter's context, tints the start compound drawable if there
     * is one, and sets the text color. Errors such as a missing resource are logged instead of
     * thrown.
     */
    private fun applyTextColor(textView: TextView?, color: Int) {
        try {
            val resolvedColor = ContextCompat.getColor(context, color)

            // Index 0 of the relative array is the start drawable; if it is missing, the tint is
            // skipped.
            val drawable = textView?.compoundDrawablesRelative?.get(0)
            drawable?.setTint(resolvedColor)
            textView?.setTextColor(resolvedColor)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    override fun getItemCount(): Int = expertList.size

    class ExpertViewHolder(val binding: CardDetailBinding2) : RecyclerView.ViewHolder(binding.root)

    /**
     * Callback that receives the Expert of a tapped card.
     */
    interface ExpertClickListener {
        fun onCoachSelected(expert: Expert)
    }
}
