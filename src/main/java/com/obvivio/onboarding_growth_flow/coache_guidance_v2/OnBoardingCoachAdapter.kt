/*
 * Shows experts as selectable cards and keeps one selected expert. The selected card gets a green
 * background, a green rating circle and darker text, and the other cards are greyed. The shared
 * click listener reads the expert from the card's tag, stores it, rebinds all rows and reports it
 * through coachSelectListener. If nothing is selected yet, the first expert to be bound becomes
 * the selection and is reported as well.
 */
package com.obvivio.onboarding_growth_flow.coache_guidance_v2

import android.content.Context
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.onboarding_growth_flow.Expert
import onboardingbinding.ObCoachCardBinding

class OnBoardingCoachAdapter(
    private val context: Context,
    private val expertList: List<Expert>,
    private val coachSelectListener: StatusModels.FaDataGroup
) : RecyclerView.Adapter<OnBoardingCoachAdapter.OnBoardingCoachViewHolder>() {

    /**
     * Null until the first bind or click; updateSelection compares each row's expert with it.
     */
    private var selectedExpert: Expert? = null

    private val iconSize: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        AVATAR_SIZE_DP,
        context.resources.displayMetrics
    ).toInt()

    // --- Resources -------------------------------------------------------
    private val greenBackground by lazy { ContextCompat.getDrawable(context, R.drawable.backgroundGreenSelected) }
    private val greenCircle by lazy { ContextCompat.getDrawable(context, R.drawable.greenCircle) }
    private val greyCircle by lazy { ContextCompat.getDrawable(context, R.drawable.greyCircle) }

    /**
     * Colours are resolved once on first use and reused for every row.
     */
    private val blackTextColor by lazy {
        ContextCompat.getColor(context, R.color.blackText)
    }
    private val greyTextColor by lazy {
        ContextCompat.getColor(context, R.color.greyText)
    }
    private val lightGreyTextColor by lazy {
        ContextCompat.getColor(context, R.color.lightGreyText)
    }

    // --- Shared Click Listener -------------------------------------------
    private val clickListener = View.OnClickListener { view ->
        val clickedExpert = view.tag as? Expert
        // A card without an Expert tag logs an exception and shows a generic error toast instead
        // of changing the selection.
        if (clickedExpert == null) {
            ErrorLogger.logException(Exception("coachClickListener expert NULL"))
            val stringResId = R.string.genericError
            val message = context.getString(stringResId)
            // Toast failures are caught and logged as handled so they do not escape the click
            // handler; showing it off the main thread is only logged for debugging.
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Logger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logHandledException(e, true)
            }
            return@OnClickListener
        }

        selectedExpert = clickedExpert
        // Every row is rebound so updateSelection repaints both the old and the new selection.
        notifyDataSetChanged()
        coachSelectListener.onCoachSelected(clickedExpert)
    }

    // --- Update visuals ---------------------------------------------------
    private fun updateSelection(
        expert: Expert,
        itemView: View,
        binding: ObCoachCardBinding
    ) {
        // Matching uses Expert equality, not the id.
        if (expert == selectedExpert) {
            binding.clCoachCard.background = greenBackground
            binding.tvCoachRating.background = greenCircle
            binding.tvCoachName.setTextColor(blackTextColor)
            binding.tvCoachType.setTextColor(greyTextColor)
        } else {
            // Unselected cards have no background at all.
            binding.clCoachCard.background = null
            binding.tvCoachRating.background = greyCircle
            binding.tvCoachName.setTextColor(greyTextColor)
            binding.tvCoachType.setTextColor(lightGreyTextColor)
        }
    }

    override fun onBindViewHolder(
        holder: OnBoardingCoachViewHolder,
        position: Int
    ) {
        val expert = expertList[position]
        // Ensure there's a default selected expert (but don't call updateSelection here)
        if (selectedExpert == null) {
            selectedExpert = expert
            coachSelectListener.onCoachSelected(expert)
        }
        val itemView = holder.itemView

        // clickListener reads the expert back from this tag.
        itemView.tag = expert

        val displayText = expert.name.orEmpty()

        // A new placeholder is built on every bind with no cache; the radius is half the side,
        // e.g. 144 px with radius 72, giving a circle.
        val placeholderDrawable = KeyboardUtils.getRoundedTextDrawable(
            displayText,
            iconSize,
            iconSize,
            iconSize / 2
        )
        ImageUtils.loadImage(
            itemView.context,
            expert.imageUrl,
            holder.binding.ivCoach,
            placeholderDrawable
        )

        // rating
        val rating = expert.rating ?: -1f
        if (rating > 0f) {
            holder.binding.tvCoachRating.visibility = View.VISIBLE
            holder.binding.tvCoachRating.text = rating.toString()
        } else {
            holder.binding.tvCoachRating.visibility = View.GONE
        }

        //Expert Detailed Type
        val label = expert.label
        // Only the labelled branch uses the default type for a null or empty type; without a label
        // the raw expertType is shown.
        val expertType = expert.expertType.takeIf { !it.isNullOrEmpty() }
            ?: itemView.context.getString(R.string.defaultExpertType)
        if (!label.isNullOrEmpty()) {
            val text = itemView.context.getString(R.string.expertLabelWithType, label, expertType)
            // The formatted label string is parsed as HTML before display.
            holder.binding.tvCoachType.text = HtmlUtils.fromHtml(text)
        } else {
            holder.binding.tvCoachType.text = expert.expertType
        }

        // Expert Name
        holder.binding.tvCoachName.text = expert.name

        // click listener
        itemView.setOnClickListener(clickListener)

        //update selection state
        updateSelection(expert, itemView, holder.binding)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OnBoardingCoachViewHolder {
        val binding = ObCoachCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OnBoardingCoachViewHolder(binding)
    }

    override fun getItemCount(): Int = expertList.size

    class OnBoardingCoachViewHolder(val binding: ObCoachCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val AVATAR_SIZE_DP = 72f
    }
}
