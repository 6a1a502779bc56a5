/*
 * Shows one fixed row that prompts the user to create or adjust a workout set. The constructor
 * flag picks the layout once. While a questionnaire response is pending, the row is a card whose
 * title and subtitle are filled from the app profile's short display name and rounded calorie
 * budget. Otherwise it is a plain button layout. In both layouts, taps on the whole row and on the
 * button call onCreateClick.
 */
package app.workoutset.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardButtonBinding
import app.binding3.LinearButtonTextBinding
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import kotlin.math.roundToInt

class WorkoutCreateAdapter(
    private val context: Context,
    private val isQuestionnaireResponsePending: Boolean,
    private val onCreateClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val clickListener = View.OnClickListener {
        onCreateClick()
    }

    /**
     * Exactly one row always exists.
     */
    override fun getItemCount(): Int = 1

    /**
     * Nothing is bound here because all content is set when the holder is created, and the single
     * row never changes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The flag is fixed at construction, so switching layouts needs a new adapter; with no
        // view type override, both layouts share type 0.
        if (isQuestionnaireResponsePending) {
            val binding = CardButtonBinding.inflate(inflater, parent, false)
            return CreateViewHolder(binding).apply {
                itemView.setOnClickListener(clickListener)
                button.setOnClickListener(clickListener)
                // The profile is read when the holder is created, so later profile changes show
                // only after holders are recreated.
                title.text = context.getString(
                    R.string.workout_set_demographic_detail_title,
                    ObvivioApp.getInstance().profile.shortDisplayName
                )
                subtitle.text = context.getString(
                    R.string.workout_set_demographic_detail_desc,
                    ObvivioApp.getInstance().profile.budgetKcalBurnt.roundToInt()
                )
            }
        } else {
            val binding = LinearButtonTextBinding.inflate(inflater, parent, false)
            return SetEditPreferencesViewHolder(binding).apply {
                itemView.setOnClickListener(clickListener)
                button.setOnClickListener(clickListener)
            }
        }
    }

    class SetEditPreferencesViewHolder(private val binding: LinearButtonTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val button: Button = binding.actionButton
    }

    class CreateViewHolder(private val binding: CardButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val image: ImageView = binding.image
        val title: TextView = binding.titleText
        val subtitle: TextView = binding.subtitleText
        val button: Button = binding.button

    }

}
