/*
 * Shows Expert cards with a letter avatar or image, a rating badge, experience text and a name,
 * and tracks one selected expert. When nothing is selected, the first bound row selects its expert
 * and reports it to the OnCoachSelectListener. A click selects the expert stored in the card's
 * tag, redraws every row and reports the choice again. Selection styling uses drawables and colors
 * resolved lazily, once per adapter.
 */
package onboarding.coach

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding4.CardImageItemBinding
import com.obvivio.basic.R
import app.ui.avatar.ImageOptionsFactory
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.onboarding_growth_flow.Expert

class CoachAdapter(
    private val context: Context,
    private val expertList: List<Expert>,
    private val selectionListener: CoachHeaderAdapter.OnCoachSelectListener
) : RecyclerView.Adapter<CoachAdapter.CoachViewHolder>() {

    class CoachViewHolder(val binding: CardImageItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Compared by equality with each bound expert to choose styling; null until the first bind or
     * a click sets it.
     */
    private var selectedExpert: Expert? = null

    /**
     * 72dp converted to pixels for the letter placeholder; at density 2.0 this is 144 px, and the
     * last argument passed with it is 72.
     */
    private val avatarSizePx: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 72f, context.resources.displayMetrics
    ).toInt()

    /**
     * Resolved on first use and reused, so rebinding every row after notifyDataSetChanged does not
     * fetch resources again.
     */
    private val selectedCardBackground by lazy { resolveSelectedCardDrawable() }
    private val selectedBadgeBackground by lazy { resolveSelectedBadgeDrawable() }
    private val unselectedBadgeBackground by lazy { resolveUnselectedBadgeDrawable() }
    private val selectedNameColor by lazy { resolveSelectedNameColor() }
    private val unselectedTextColor by lazy { resolveUnselectedTextColor() }
    private val secondaryTextColor by lazy { resolveSecondaryTextColor() }

    private fun resolveSelectedCardDrawable(): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.coach_flow_blue_border_background)

    private fun resolveSelectedBadgeDrawable(): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.background_rating_for_select)

    private fun resolveUnselectedBadgeDrawable(): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.background_rating_for_unselect)

    private fun resolveSelectedNameColor(): Int =
        ContextCompat.getColor(context, R.color.coach_selected_name)

    private fun resolveUnselectedTextColor(): Int =
        ContextCompat.getColor(context, R.color.unselected_text)

    private fun resolveSecondaryTextColor(): Int =
        ContextCompat.getColor(context, R.color.coach_secondary_text)

    /**
     * One listener shared by all rows; it finds the clicked expert through the tag set in
     * onBindViewHolder.
     */
    private val itemClickListener: View.OnClickListener = View.OnClickListener { view ->
        val expert = view.tag as? Expert

        // A missing or non-Expert tag is reported and a generic error toast is shown instead of
        // changing the selection; toast failures are recorded rather than thrown, and a toast off
        // the main thread is logged.
        if (expert == null) {
            CrashReporter.logException(Exception("coachClickListener expert NULL"))
            val toastText = context.getString(StringResourceIds.generic_error)
            try {
                Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            return@OnClickListener
        }

        selectedExpert = expert
        // Full refresh so the previously selected card loses its highlight and the newly selected
        // one gains it.
        notifyDataSetChanged()
        selectionListener.onCoachSelected(expert)
    }

    private fun applySelectionState(
        expert: Expert,
        itemView: View,
        binding: CardImageItemBinding
    ) {
        // Both branches set every styled property, so a recycled view never keeps the styling of a
        // previous expert.
        val isSelected = expert == selectedExpert

        if (isSelected) {
            binding.layout.background = selectedCardBackground
            binding.thirdText.background = selectedBadgeBackground
            binding.secondText.setTextColor(selectedNameColor)
            binding.firstText.setTextColor(unselectedTextColor)
        } else {
            binding.layout.background = null
            binding.thirdText.background = unselectedBadgeBackground
            binding.secondText.setTextColor(unselectedTextColor)
            binding.firstText.setTextColor(secondaryTextColor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachViewHolder {
        val binding = CardImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CoachViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CoachViewHolder, position: Int) {
        val expert = expertList[position]

        // Selects whichever expert is bound first and notifies the listener; later binds skip this
        // because selectedExpert stays non-null.
        if (selectedExpert == null) {
            selectedExpert = expert
            selectionListener.onCoachSelected(selectedExpert)
        }

        val itemView = holder.itemView
        itemView.tag = expert

        val nameForLetter = expert.expertName ?: ""
        val letterOptions = ImageOptionsFactory.createRoundTextDrawable(
            nameForLetter, avatarSizePx, avatarSizePx, avatarSizePx / 2
        )
        ImageLoader2.loadImage(itemView.context, expert.imageUrl, holder.binding.imageView, letterOptions)

        // A missing rating becomes -1, so null, zero and negative ratings all hide the badge; a
        // rating of 4.5 shows as 4.5.
        val rating = expert.expertRating ?: -1f
        if (rating > 0f) {
            holder.binding.thirdText.text = rating.toString()
            holder.binding.thirdText.visibility = View.VISIBLE
        } else {
            holder.binding.thirdText.visibility = View.GONE
        }

        val experience = expert.expertUserInfo
        // A blank or missing type falls back to a default string, which is used only inside the
        // experience format.
        val specialisation = expert.expertType?.takeIf { it.isNotEmpty() }
            ?: itemView.context.getString(R.string.default_expert_type)
        // With experience present, the formatted text combines experience and specialisation;
        // otherwise the raw expertType is shown, even if it is null.
        if (!experience.isNullOrEmpty()) {
            holder.binding.firstText.text = HtmlUtils.fromHtml(
                itemView.context.getString(R.string.expert_experience_format, experience, specialisation)
            )
        } else {
            holder.binding.firstText.text = expert.expertType
        }

        holder.binding.secondText.text = expert.expertName
        itemView.setOnClickListener(itemClickListener)

        // Runs last so the styling reflects the current selection, including one made at the top
        // of this bind.
        applySelectionState(expert, itemView, holder.binding)
    }

    override fun getItemCount(): Int = expertList.size

}
