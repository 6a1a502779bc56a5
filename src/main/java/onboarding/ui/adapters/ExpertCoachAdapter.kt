/*
 * Lists experts as radio-style cards and reports the user's pick through PelmeTorListener. A tap
 * on a card goes through the card's tagged RadioButton: the click listener presses and clicks it.
 * The checked-change listener then unchecks the earlier button, records the expert and calls the
 * listener. onBindViewHolder restores the check state and background from selectedExpert. If a
 * coach was passed in, it is reported once, when its row is first bound.
 */
package onboarding.ui.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding4.CardRadioItemBinding
import app.res2.CoachAnalytics
import com.obvivio.basic.R
import app.ui.avatar.ImageOptionsFactory
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.onboarding_growth_flow.Expert

class ExpertCoachAdapter(
    private val context: Context,
    private val experts: List<Expert>,
    private val listener: PelmeTorListener,
    selectedCoach: Expert?
) : RecyclerView.Adapter<ExpertCoachAdapter.ExpertViewHolder>() {

    interface PelmeTorListener {
        fun onExpertSelected(selected: View, selectedCoach: Expert?)
    }

    /**
     * The RadioButton last shown as checked, set either by binding the selected row or by a user
     * pick. It is unchecked when a different button is chosen.
     */
    private var selectedButton: CompoundButton? = null
    private val inflater = LayoutInflater.from(context)
    private var selectedExpert: Expert? = selectedCoach
    /**
     * 72dp converted to pixels, used as the width and height of the letter placeholder and,
     * halved, as its radius. For example, at density 2.0 this is 144 px with a radius of 72.
     */
    private val dimen72dp = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 72f, context.resources.displayMetrics
    ).toInt()

    private val selectDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.selected_item_background) }
    private val rectDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.rect_background) }
    /**
     * Caches letter placeholders by expert name, so each name builds its drawable only once.
     */
    private val drawableMap = mutableMapOf<String, Drawable>()

    /**
     * True only while a passed-in coach has not been reported yet. It is cleared on the first bind
     * of that coach's row.
     */
    private var pendingSelection = selectedCoach != null

    inner class ExpertViewHolder(private val binding: CardRadioItemBinding) : RecyclerView.ViewHolder(binding.root) {

        val itemRoot: View = binding.clObCoachItemRoot
        val avatar: ImageView = binding.rivObCoach
        val name: TextView = binding.tvObCoachName
        val type: TextView = binding.tvObCoachType
        val description: TextView = binding.tvObCoachDesc
        val radioButton: RadioButton = binding.rbObCoach
    }

    override fun getItemCount(): Int {
        return experts.size
    }

    override fun onBindViewHolder(holder: ExpertViewHolder, position: Int) {
        val expert = experts[position]
        holder.name.text = HtmlUtils.fromHtml(expert.expertName)
        holder.type.text = HtmlUtils.fromHtml(expert.expertType)
        holder.description.text = HtmlUtils.fromHtml(expert.expertInfo)
        val expertName: String? = expert.expertName

        // The tags link the card, its RadioButton and the expert, so the shared listeners can find
        // them from the view alone, without a position lookup.
        holder.itemRoot.tag = holder.radioButton
        holder.itemRoot.setTag(R.id.tag_expert, expert)
        holder.itemRoot.setTag(R.id.tag_item_root, holder.itemRoot)

        holder.radioButton.setTag(R.id.tag_expert, expert)
        holder.radioButton.setTag(R.id.tag_item_root, holder.itemRoot)

        // Selection is compared by expertId, not by object instance.
        val isSelected = expert.expertId == selectedExpert?.expertId
        // We have to set radio button checked value again every time because Radio buttons are recycled
        holder.radioButton.isChecked = isSelected
        holder.itemRoot.background = if (isSelected) selectDrawable else rectDrawable
        if (isSelected) {
            selectedButton = holder.radioButton
            if (pendingSelection) {
                // Report the initially selected coach only once
                holder.itemRoot.background = selectDrawable
                listener.onExpertSelected(holder.itemRoot, expert)
                pendingSelection = false
            }
        }

        // A null name gets a fresh blank-text drawable that is not cached. Any other name uses the
        // cached drawable or builds and stores a new one. The result is the placeholder passed to
        // loadImage.
        val letterDrawable = expertName?.let {
            drawableMap[it] ?: ImageOptionsFactory.createRoundTextDrawable(
                it, dimen72dp, dimen72dp, dimen72dp / 2
            ).also { drawable -> drawableMap[it] = drawable }
        } ?: ImageOptionsFactory.createRoundTextDrawable("", dimen72dp, dimen72dp, dimen72dp / 2)
        ImageLoader2.loadImage(context, expert.imageUrl, holder.avatar, letterDrawable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpertViewHolder {
        val holder = ExpertViewHolder(CardRadioItemBinding.inflate(inflater, parent, false))
        // One listener object is shared by every holder; it reads what it needs from the tags set
        // during binding.
        holder.itemRoot.setOnClickListener(itemClickListener)
        holder.radioButton.setOnCheckedChangeListener(checkedChangeListener)
        return holder
    }

    private val itemClickListener = View.OnClickListener { v ->
        val btn = v.tag as? RadioButton
        btn?.let {
            // Holding the button pressed around performClick marks the change as user-driven, so
            // checkedChangeListener accepts it.
            it.isPressed = true
            it.performClick()
            it.isPressed = false
            val view = v.getTag(R.id.tag_item_root) as? View
            view?.let { parent ->
                parent.background = selectDrawable
                CoachAnalytics.logRalreRiaAction(
                    "coach_click",
                    "onboarding_coach_flow"
                )
            }
        }
    }

    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { button, _ ->
        if (button?.isPressed != true) {
            return@OnCheckedChangeListener
        }

        if (selectedButton != button) {
            selectedButton?.apply {
                isChecked = false
                (parent as View).background = rectDrawable
                jumpDrawablesToCurrentState()
            }
        }
        val exp = button.getTag(R.id.tag_expert) as? Expert
        val itemRoot = button.getTag(R.id.tag_item_root) as? View
        if (exp == null || itemRoot == null) {
            return@OnCheckedChangeListener
        }
        // Later binds read selectedExpert, so the choice stays in place when rows are recycled.
        selectedExpert = exp
        selectedButton = button
        listener.onExpertSelected(itemRoot, exp)
    }
}
