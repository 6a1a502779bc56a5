/*
 * Shows recommended coaches as cards in a RecyclerView. Each card has a name with designation, an
 * optional experience line, a collapsible description built from qualifications, specializations
 * and languages, and an avatar. updateCoaches replaces the list and the slot note, tells the
 * CoachSelectListener whether a single coach is preselected, and redraws every card.
 * onBindViewHolder then fills each card through bindCoach and sends one "coach_viewed" event per
 * expert id. Tapping a card reads the expert stored in the card's tag and opens the coach details
 * slot screen.
 */
package app.coach4

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardItemBinding8
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCCoachDetailsSlotActivity
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ToastUtils
import consultation.analytics.ConsultationAnalytics

class CoachSlotAdapter(
    private val context: Context,
    private val coachSelectListener: CoachSelectListener
) : RecyclerView.Adapter<CoachSlotAdapter.CoachViewHolder>() {
    /**
     * Replaced as a whole by updateCoaches; it stays empty until then, so getItemCount returns 0
     * and no cards are bound.
     */
    private var experts: List<RecommendedExpert> = emptyList()
    /**
     * Expert ids already reported as viewed. It is never cleared, so rebinding while scrolling, or
     * a later list with the same coach, does not send the event again.
     */
    private val viewedExperts: MutableList<Int> = ArrayList<Int>()
    /**
     * Shared by all cards: null hides the note row and divider on every card, an empty string
     * shows the default slot text, and any other text is rendered as HTML.
     */
    private var note: String? = null 

    class CoachViewHolder constructor(binding: CardItemBinding8) :
        RecyclerView.ViewHolder(binding.getRoot()) {
            val container: ConstraintLayout
            val binding: CardItemBinding8
            val avatar: ImageView
            val name: TextView
            val experience: TextView
            val description: TextView

        init {
            this.binding = binding
            this.container = binding.clParent
            this.name = binding.tvName
            this.experience = binding.tvExp
            this.description = binding.tvDesc
            this.avatar = binding.ivCoach
        }
    }

    interface CoachSelectListener {
        fun onSelectionChanged(shouldShowCta: Boolean, coachDetails: RecommendedExpert?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachViewHolder {
        val binding: CardItemBinding8 =
            CardItemBinding8.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return CoachViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CoachViewHolder, position: Int) {
        val binding: CardItemBinding8 = holder.binding
        // textFive is hidden on every bind, whatever the data.
        binding.textFive.setVisibility(View.GONE)
        if (note == null) {
            binding.textFour.setVisibility(View.GONE)
            binding.divider.setVisibility(View.GONE)
        } else {
            val note = binding.textFour
            // The property is read into a local because the local TextView is also called note;
            // the !! relies on this branch running only when the property was non-null.
            val note2 = this.note
            // An empty note falls back to the default slot text
            note.setText(
                if (!note2!!.isEmpty()
                ) HtmlUtils.fromHtml(note2)
                else note.getContext().getString(R.string.default_slot_note)
            )
            note.setVisibility(View.VISIBLE)
            binding.divider.setVisibility(View.VISIBLE)
        }
        // position indexes experts directly, and getItemCount reads the same list, so positions
        // stay in range between updates.
        val expert: RecommendedExpert = experts.get(position)
        bindCoach(holder, expert)
        val expertId: Int = expert.expertId
        // contains is a linear scan, which is fine for the short lists this adapter holds.
        if (!viewedExperts.contains(expertId)) {
            ConsultationAnalytics.sendEvent("coach_viewed", expertId.toString())
            viewedExperts.add(expertId)
        }
    }

    /**
     * Fills one card from one expert; a missing name or designation is formatted as an empty
     * string instead of failing.
     */
    private fun bindCoach(holder: CoachViewHolder, data: RecommendedExpert) {
        holder.name.text = context.getString(
            R.string.coach_name_with_designation,
            data.name ?: "",
            data.designation ?: ""
        )

        val experience = data.experience
        if (experience == null) {
            holder.experience.visibility = View.GONE
        } else {
            // experience both chooses the plural form and fills the number, so 1 picks the
            // singular wording and 5 the plural one.
            holder.experience.text = context.resources.getQuantityString(
                R.plurals.coach_experience, experience, experience
            )
            holder.experience.visibility = View.VISIBLE
        }

        val languages = data.languages?.joinToString(", ") ?: ""
        val specializations = data.specializations?.joinToString(", ") ?: ""
        val qualification = data.qualifications?.joinToString(", ") ?: ""

        // Each part is skipped when its list is null or empty; for example qualifications [MSc],
        // specializations [Diabetes, PCOS] and languages [English] give "MSc. Diabetes, PCOS. "
        // followed by the languages label and "English.".
        val description = SpannableStringBuilder()
        if (qualification.isNotEmpty()) {
            description.append(qualification).append(". ")
        }
        if (specializations.isNotEmpty()) {
            description.append(specializations).append(". ")
        }
        if (languages.isNotEmpty()) {
            description.append(context.getString(R.string.coach_languages_label))
                .append(languages).append(".")
        }

        holder.description.text = description
        // Limits the description to two lines and adds the expand label in the expand colour; the
        // remaining flags and nulls are passed exactly as shown.
        HMeStringUtils.makeTextViewResizable(
            holder.description,
            2,
            context.getString(R.string.expand_description),
            false,
            ContextCompat.getColor(context, R.color.expand_text_color),
            false,
            null,
            null
        )

        ImageLoader2.loadImage(
            context,
            data.profilePic,
            holder.avatar,
            R.drawable.coach_image_placeholder
        )

        // The expert is stored on the container so the single shared click listener can tell which
        // coach was tapped without a listener per position.
        holder.container.tag = data
        holder.container.setOnClickListener(clickListener)
    }

    override fun getItemCount(): Int {
        return experts.size
    }

    /**
     * An empty list is ignored, which keeps the previous experts, note and selection state. With
     * exactly one coach it logs variant_1 and reports that coach with the CTA shown; otherwise it
     * logs variant_2 and reports no selection. The whole list is then rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateCoaches(data: List<RecommendedExpert>, slotNoteMsg: String?) {
        if (data.isEmpty()) {
            return
        }
        this.experts = data

        if (data.size == 1) {
            ConsultationAnalytics.sendEvent("variant", "variant_1")
            coachSelectListener.onSelectionChanged(true, data.firstOrNull())
        } else {
            ConsultationAnalytics.sendEvent("variant", "variant_2")
            coachSelectListener.onSelectionChanged(false, null)
        }

        this.note = slotNoteMsg
        notifyDataSetChanged()
    }

    /**
     * Shared by every card; a missing tag, or one that is not a RecommendedExpert, shows an error
     * toast and opens nothing.
     */
    private val clickListener: View.OnClickListener =
        View.OnClickListener { view: View ->
            val data: RecommendedExpert? = view.getTag() as? RecommendedExpert

            if (data == null) {
                ToastUtils.showMessage(context.getString(R.string.coach_details_error))
                return@OnClickListener
            }

            ConsultationAnalytics.sendEvent("coach_clicked", data.expertId.toString())
            FCCoachDetailsSlotActivity.Companion.start(context, null, -1, data)
        }
}
