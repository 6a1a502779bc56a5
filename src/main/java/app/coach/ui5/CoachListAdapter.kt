/*
 * Shows coach cards in a RecyclerView and opens a coach's detail screen when a card is tapped.
 * submitCoaches stores the list, reports a preselected coach to the CoachSelectListener and
 * redraws every card, and onBindViewHolder then fills each card from that list. Each card's root
 * layout carries its CoachDetails as its view tag, and the one shared click listener reads that
 * tag back.
 */
package app.coach.ui5

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.whatsapp.WhatsAppFunnelTracker
import app.binding3.CardItemBinding8
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.intercom.whatsapp_flow.data.model.CoachDetails
import com.obvivio.basic.intercom.whatsapp_flow.presenter.activities.WhatsappCoachDetailActivity
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ToastUtils

class CoachListAdapter(
    private val context: Context,
    private val coachSelectListener: CoachSelectListener
) : RecyclerView.Adapter<CoachListAdapter.CoachViewHolder>() {

    interface CoachSelectListener {
        fun onCoachSelected(coachDetails: CoachDetails?)
    }

    /**
     * Stays null until the first non-empty submit, so getItemCount returns 0 until then.
     */
    private var coaches: List<CoachDetails>? = null

    /**
     * One instance serves every card: a missing or wrong-typed tag shows an error toast, and
     * otherwise the click is tracked before the detail screen starts.
     */
    private val clickListener = View.OnClickListener { view ->
        val coachDetails = view.tag as? CoachDetails
        if (coachDetails === null) {
            ToastUtils.showMessage(context.getString(R.string.coach_details_error))
            return@OnClickListener
        }
        WhatsAppFunnelTracker.trackClick("coach_card")
        WhatsappCoachDetailActivity.start(context, coachDetails)
    }

    fun submitCoaches(data: List<CoachDetails>) {
        // An empty list is ignored, so the previous coaches stay on screen and the listener is not
        // called.
        if (data.isEmpty()) {
            return
        }
        coaches = data
        var selectedCoach: CoachDetails? = null
        // Only a one-coach list is preselected; with three coaches, for example, the listener
        // receives null.
        if (data.size == 1) {
            selectedCoach = data[0]
        }
        coachSelectListener.onCoachSelected(selectedCoach)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachViewHolder {
        return CoachViewHolder(
            CardItemBinding8.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CoachViewHolder, position: Int) {
        // textFour is hidden on every bind, whether or not a coach exists at this position.
        holder.binding.textFour.visibility = View.GONE

        coaches?.get(position)?.let {
            bindCoachItem(holder, it)
        }
    }

    private fun bindCoachItem(holder: CoachViewHolder, data: CoachDetails) {
        holder.nameView.text = context.getString(
            R.string.coach_name_designation,
            data.name ?: "",
            data.designation ?: ""
        )

        // Shown again in the else branch because a recycled holder may still be hidden. experience
        // is passed both as the plural quantity and as the format argument, so 1 and 5 can pick
        // different plural forms.
        if (data.experience === null) {
            holder.experienceView.visibility = View.GONE
        } else {
            holder.experienceView.text = context.resources.getQuantityString(
                R.plurals.coach_experience,
                data.experience!!,
                data.experience
            )
            holder.experienceView.visibility = View.VISIBLE
        }

        // Each list becomes text such as "English, Hindi." and a missing list becomes an empty
        // string, so the description template always gets three arguments.
        val languages = data.languages?.joinToString(", ", postfix = ".") ?: ""
        val specialisation = data.description?.specializations?.joinToString(", ", postfix = ".") ?: ""
        val qualifications = data.description?.qualifications?.joinToString(", ", postfix = ".") ?: ""
        holder.descriptionView.text = context.getString(
            R.string.coach_description,
            qualifications,
            specialisation,
            languages
        )

        HMeStringUtils.makeTextViewResizable(
            holder.descriptionView,
            2,
            context.getString(R.string.read_more),
            false,
            ContextCompat.getColor(context, R.color.read_more_color),
            false,
            null,
            null
        )

        ImageLoader2.loadImage(
            context, data.profilePicUrl, holder.coachImage, R.drawable.coach_placeholder
        )
        // The tag is rebound on every bind, so a recycled holder opens the coach it now shows.
        holder.parentLayout.tag = data
        holder.parentLayout.setOnClickListener(clickListener)
    }

    override fun getItemCount(): Int {
        return coaches?.size ?: 0
    }

    class CoachViewHolder(val binding: CardItemBinding8) :
        RecyclerView.ViewHolder(binding.root) {

        val coachImage: ImageView = binding.ivCoach
        val nameView: TextView = binding.tvName
        val experienceView: TextView = binding.tvExp
        val descriptionView: TextView = binding.tvDesc
        val parentLayout: ConstraintLayout = binding.clParent
    }
}
