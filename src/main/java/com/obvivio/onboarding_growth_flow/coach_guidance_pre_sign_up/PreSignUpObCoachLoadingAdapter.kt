/*
 * Shows a list of experts as radio-button rows and keeps one selected expert as rows are recycled.
 * A tap on a row is passed to its radio button as a pressed click. The shared check listener then
 * unchecks and whitens the previous row, records the new expert and button, and calls
 * ExpertClickListener. Binding stores the button, expert and root view as view tags for both
 * listeners, and repaints each row from selectedExpert. It also reports the initial selection
 * once, when that row is first bound.
 */
package com.obvivio.onboarding_growth_flow.coach_guidance_pre_sign_up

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
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.onboarding_growth_flow.Expert
import onboarding.OnboardingAnalytics
import onboarding.OnboardingTagKeys
import onboardingbinding.ObCoachItemBinding

class PreSignUpObCoachLoadingAdapter(
    private val context: Context,
    private val experts: List<Expert>,
    private val listener: ExpertClickListener,
    initialSelectedExpert: Expert?
) : RecyclerView.Adapter<PreSignUpObCoachLoadingAdapter.CoachViewHolder>() {

    /**
     * Starts as the initial selection and changes only when the check listener handles a user tap;
     * binding compares each row's id against it.
     */
    private var selectedExpert: Expert? = initialSelectedExpert
    /**
     * Stays true until the initial expert's row is bound, so the listener hears about the initial
     * selection at most once rather than on every rebind.
     */
    private var initialSelectionPending: Boolean = initialSelectedExpert != null
    /**
     * Placeholder drawables keyed by expert name, kept for the adapter's lifetime so a rebound row
     * reuses the same drawable.
     */
    private val drawableCache = mutableMapOf<String, Drawable>()
    /**
     * Radio button of the selected row, which is the one unchecked when another row is tapped;
     * with recycling it follows whichever holder last bound or was tapped for the selected expert.
     */
    private var selectedButton: CompoundButton? = null

    /**
     * Avatar edge in pixels; for example 72 dp at a density of 2.0 gives 144 px.
     */
    private val avatarSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, AVATAR_SIZE_DP, context.resources.displayMetrics
    ).toInt()

    private val greenBackgroundSelected: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.backgroundGreenSelected)
    }
    private val whiteBackgroundSelected: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.backgroundWhiteSelected)
    }

    private fun getGreenBackground(): Drawable? = greenBackgroundSelected
    private fun getWhiteBackground(): Drawable? = whiteBackgroundSelected


    private val inflater = LayoutInflater.from(context)

    /**
     * The row's untagged slot holds its radio button, set in onBindViewHolder.
     */
    private val itemClickListener = View.OnClickListener { view ->
        val rb = view.tag as? RadioButton ?: return@OnClickListener
        // Pressed is set around performClick so the check listener treats this as a user tap; an
        // already checked radio button stays checked and fires no change, but the row is still
        // painted green and the event still sent.
        rb.isPressed = true
        rb.performClick()
        rb.isPressed = false

        val rootView = view.getTag(OnboardingTagKeys.rootViewTag) as? View ?: return@OnClickListener
        rootView.background = getGreenBackground()
        OnboardingAnalytics.sendEvent(COACH_CLICK_EVENT_TAG, SCREEN_TAG)
    }

    private val checkChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->

        if (buttonView?.isPressed == true) {

            val isSameButton = (selectedButton == buttonView)

            if (!isSameButton) {

                // Unchecking re-enters this listener for the old button, but that button is not
                // pressed, so the nested call does nothing.
                selectedButton?.isChecked = false

                // Unhighlight the previously selected button's background

                (selectedButton?.parent as? View)?.background = getWhiteBackground()

                // Skips the uncheck animation so the old button shows its final state at once.
                selectedButton?.jumpDrawablesToCurrentState()
            }
            // A missing tag leaves selection unchanged and the listener uncalled, although the
            // previous row has already been cleared above.
            val expert = buttonView.getTag(OnboardingTagKeys.expertTag) as? Expert ?: return@OnCheckedChangeListener

            val rootView = buttonView.getTag(OnboardingTagKeys.rootViewTag) as? View ?: return@OnCheckedChangeListener

            selectedExpert = expert
            selectedButton = buttonView

            listener.onExpertClick(rootView, expert)
        }
    }
    interface ExpertClickListener {
        fun onExpertClick(rootView: View, expert: Expert?)
    }

    inner class CoachViewHolder(private val binding: ObCoachItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val avatarView: ImageView = binding.rivObCoach
        val nameView: TextView = binding.tvObCoachName
        val typeView: TextView = binding.tvObCoachType
        val descView: TextView = binding.tvObCoachDesc
        val radioButton: RadioButton = binding.rbObCoach
        val rootView: View = binding.clObCoachItemRoot
    }

    override fun onBindViewHolder(holder: CoachViewHolder, position: Int) {
        val expert = experts[position]

        holder.nameView.text = HtmlUtils.fromHtml(expert.name)
        holder.typeView.text = HtmlUtils.fromHtml(expert.expertType)
        holder.descView.text = HtmlUtils.fromHtml(expert.description)

        // The keyed tags let both listeners recover the expert and root view from whichever view
        // fired.
        holder.rootView.setTag(holder.radioButton)
        holder.rootView.setTag(OnboardingTagKeys.expertTag, expert)
        holder.rootView.setTag(OnboardingTagKeys.rootViewTag, holder.rootView)
        holder.radioButton.setTag(OnboardingTagKeys.expertTag, expert)
        holder.radioButton.setTag(OnboardingTagKeys.rootViewTag, holder.rootView)

        val isSelected = expert.id == selectedExpert?.id
        holder.radioButton.isChecked = isSelected
        holder.rootView.background = if (isSelected) getGreenBackground() else getWhiteBackground()
        if(isSelected) {
            // Pointing selectedButton at the freshly bound button keeps a later tap unchecking the
            // view actually on screen after recycling.
            selectedButton = holder.radioButton
            if (initialSelectionPending) {
                holder.rootView.background = getGreenBackground()
                listener.onExpertClick(holder.rootView, expert)
                initialSelectionPending = false
            }
        }

        // Placeholders are cached by name; experts without a name are not cached
        val name = expert.name
        // Two experts with the same name share one cached drawable; a null name is drawn from an
        // empty string and rebuilt on every bind.
        val placeholderDrawable = name?.let { drawableCache[it] } ?: run {
            val drawable = KeyboardUtils.getRoundedTextDrawable(
                name.orEmpty(),
                avatarSize,
                avatarSize,
                avatarSize / 2
            )
            if (name != null) {
                drawableCache[name] = drawable
            }
            drawable
        }
        ImageUtils.loadImage(context, expert.imageUrl, holder.avatarView, placeholderDrawable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachViewHolder {

        val binding = ObCoachItemBinding.inflate(inflater, parent, false)

        return CoachViewHolder(binding).apply {
            // Listeners are attached once per holder and read everything from tags, so nothing
            // needs resetting when the holder is reused.
            rootView.setOnClickListener(itemClickListener)

            radioButton.setOnCheckedChangeListener(checkChangeListener)
        }
    }

    override fun getItemCount(): Int = experts.size

    companion object {
        private const val AVATAR_SIZE_DP = 72f
        private const val SCREEN_TAG = "onboarding_coach_flow"
        private const val COACH_CLICK_EVENT_TAG = "coach_click"

    }


}
