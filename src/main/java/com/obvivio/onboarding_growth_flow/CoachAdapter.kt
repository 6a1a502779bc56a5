/*
 * Shows experts as rows with name, type, description and avatar, and reports the user's pick
 * through CoachSelectedListener. Each row stores its expert and root view as view tags, so the
 * listeners created once per holder always read the expert currently bound. In radio mode a row
 * tap is forwarded to the row's radio button, whose checked-change listener unchecks the previous
 * button and reports the choice; otherwise the tap reports it directly and an arrow replaces the
 * radio button. An initial expert is reported once, when its row is first bound.
 */
package com.obvivio.onboarding_growth_flow

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import imagehelper.ImageOptionsFactory
import app.binding4.RadioItemBinding
import com.obvivio.basic.R

class CoachAdapter(
    context: Context,
    experts: List<Expert>,
    private val listener: CoachSelectedListener,
    initialExpert: Expert?,
    private val radioButtonMode: Boolean
) : RecyclerView.Adapter<CoachAdapter.CoachViewHolder>() {

    interface CoachSelectedListener {
        fun onCoachSelected(view: View, expert: Expert?)
    }

    private var selectedButton: CompoundButton? = null
    private val context = context
    private val experts = experts
    private var selectedExpert: Expert? = initialExpert
    /**
     * True only when an initial expert was given; cleared after the first bind of the matching row
     * reports it, so later rebinds of that row stay silent.
     */
    private var initialSelectionPending: Boolean = initialExpert != null
    /**
     * Placeholder avatars keyed by expert name, kept for the adapter's lifetime so a row bound
     * again reuses the same drawable.
     */
    private val drawableCache = linkedMapOf<String, Drawable>()
    /**
     * 72dp in pixels, truncated, e.g. 216 px at density 3.0; used for both sides of the
     * placeholder, with half of it as the last argument.
     */
    private val avatarSize: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 72f, context.resources.displayMetrics
    ).toInt()

    private val clickListener = View.OnClickListener { onCoachClicked(it) }

    private fun onCoachClicked(view: View) {
        if (!radioButtonMode) {
            val dataExpert = view.getTag(R.id.expertTag) as? Expert ?: return
            val viewCoach = view.getTag(R.id.coachViewTag) as? View ?: return
            selectedExpert = dataExpert
            listener.onCoachSelected(viewCoach, dataExpert)
        } else {
            val radioButton = view.tag as? RadioButton ?: return
            // Marking the button pressed lets it pass the isPressed guard in
            // checkedChangeListener, which treats only pressed buttons as user choices; the flag
            // is cleared right after.
            radioButton.isPressed = true
            radioButton.performClick()
            radioButton.isPressed = false
        }
        CleverTapUtils2.sendEventWithExtra(
            "onboarding_coach_flow",
            "coach_selection_actions",
            "coach_click"
        )
    }

    private val checkedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // Checked changes made in code, from binding or from unchecking the previous button
            // just below, arrive unpressed and are ignored, so they never notify the listener.
            if (buttonView?.isPressed != true) {
                return
            }
            if (selectedButton != buttonView) {
                selectedButton?.isChecked = false
                selectedButton?.jumpDrawablesToCurrentState()
            }
            val dataExpert = buttonView.getTag(R.id.expertTag) as? Expert ?: return
            val viewCoach = buttonView.getTag(R.id.coachViewTag) as? View ?: return
            selectedExpert = dataExpert
            selectedButton = buttonView
            listener.onCoachSelected(viewCoach, dataExpert)
        }
    }

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: CoachViewHolder, position: Int) {
        val expert = experts[position]
        holder.nameView.text = HtmlUtils.fromHtml(expert.expertName)
        holder.typeView.text = HtmlUtils.fromHtml(expert.expertType)
        holder.descriptionView.text = HtmlUtils.fromHtml(expert.expertInfo)
        // The plain tag holds the radio button for radio-mode taps; the keyed tags carry the
        // expert and root view that both listeners read.
        holder.root.tag = holder.radioButton
        holder.root.setTag(R.id.expertTag, expert)
        holder.root.setTag(R.id.coachViewTag, holder.root)
        holder.radioButton.setTag(R.id.expertTag, expert)
        holder.radioButton.setTag(R.id.coachViewTag, holder.root)
        // Matched by expertId, so a different Expert instance with the same id still counts as
        // selected.
        val isSelected = expert.expertId == selectedExpert?.expertId
        holder.radioButton.isChecked = isSelected
        if (isSelected) {
            selectedButton = holder.radioButton
            if (initialSelectionPending) {
                listener.onCoachSelected(holder.root, expert)
                initialSelectionPending = false
            }
        }
        // Experts whose name is null get a placeholder built from an empty string on every bind,
        // since there is no key to cache it under.
        val drawable = drawableCache[expert.expertName] ?: run {
            ImageOptionsFactory.createPlaceholder(expert.expertName.orEmpty(), avatarSize, avatarSize, avatarSize / 2).also {
                expert.expertName?.let { name ->
                    drawableCache[name] = it
                }
            }
        }
        holder.radioButton?.isVisible = radioButtonMode
        holder.selectArrow?.isVisible = !radioButtonMode
        ImageLoader2.loadImage(context, expert.imageUrl, holder.avatar, drawable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachViewHolder {
        return CoachViewHolder(RadioItemBinding.inflate(inflater, parent, false)).apply {
            root.setOnClickListener(clickListener)
            radioButton.setOnCheckedChangeListener(checkedChangeListener)
        }
    }

    override fun getItemCount(): Int {
        return experts.size
    }

    inner class CoachViewHolder(binding: RadioItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val root = binding.clObCoachItemRoot
        val avatar = binding.rivObCoach
        val nameView = binding.tvObCoachName
        val typeView = binding.tvObCoachType
        val descriptionView = binding.tvObCoachDesc
        val radioButton = binding.rbObCoach
        val selectArrow = binding.obCoachSelectArrow
    }
}
