/*
 * Runs a cuisine question in onboarding: it parses the question's settings and options from JSON
 * and inflates one card per option into firstContainer. When the question has a primary stage,
 * picking one card sets off a chain. The other cards fade out, a standalone copy of the picked
 * card takes its place and slides up under the shrinking title. The rest of the options are then
 * inflated into secondContainer, secondGroup fades in and the scroll list is sized. Without a
 * primary stage, the first list works as a plain multi-select. The selection fields and
 * isPrimaryStage are shared between the check listeners, the animation chain, validation and
 * submission, and each step of the chain checks isSafeToUpdateUi before it touches the binding.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.Toast

import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import app.databinding.CuisineItemBinding
import app.databinding.DetailScrollBinding
import app.onboarding6.CuisineOption
import app.onboarding6.CuisineQuestions
import app.onboarding6.FlowQuestion2
import app.onboarding6.UserResponse

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.BaseUtils as AndroidIntentUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2.getStatusBarHeight
import com.obvivio.common_ui.widgets.CheckableConstraintLayout

import valnotix.ValnoTix

import com.obvivio.basic.R

import json.GsonProvider

/**
 * Runs both stages in one DetailScrollBinding layout. The first list, title and warning belong to
 * the primary stage, and secondContainer, divider, secondText and secondScrollView belong to the
 * secondary stage.
 */
class DiyObCuisineQuestionFragment :
    BaseDiyObQuestionFragment<DetailScrollBinding>() {

    private val gson: Gson = GsonProvider.getGson()

    /**
     * The LinkedHashSet keeps picks in the order they were made, so buildAnswerJson writes the
     * secondary answers in that order after the primary one.
     */
    private var selectedOptions: MutableSet<CuisineOption> = LinkedHashSet()
    private var selectedPrimaryOption: CuisineOption? = null
    /**
     * The card that was last chosen as primary, kept so that picking another card can uncheck it
     * and resetViews can clear it.
     */
    private var selectedPrimaryLayout: CheckableConstraintLayout? = null
    /**
     * Handles the check changes of cards in the first list. It acts only while the card is
     * pressed, so the checked state set from code (unchecking the old primary card, or resetViews)
     * does not come back through here. In the primary stage an uncheck is ignored, because only a
     * new pick matters there.
     */
    private val primaryCheckListener = CheckableConstraintLayout.OnCheckChangeListener {
            layout, isChecked,  ->
        if (layout.isPressed) {
            val option = layout.getTag(R.id.tag_cuisine_option) as? CuisineOption
            if (isChecked) {
                if (isPrimaryStage) {
                    // The old card is not pressed, so its uncheck callback falls through the
                    // isPressed guard and leaves the state alone.
                    selectedPrimaryLayout?.isChecked = false
                    selectedPrimaryLayout = layout
                    selectedPrimaryOption = layout.getTag(R.id.tag_cuisine_option) as? CuisineOption
                    // Sets the flag on the option object itself, which is the same instance held
                    // in cuisineOptions.
                    selectedPrimaryOption?.stapleCuisine = true
                    // Falls back to index 0 when the tag is missing. In that case the first card
                    // is treated as the selected one by the fade and by the position lookup.
                    val index = layout.getTag(R.id.tag_cuisine_index) as? Int ?: 0
                    fadeOutOtherPrimaryOptions(index)
                } else {
                    val tickImage = layout.getTag(R.id.tag_cuisine_tick) as ImageView?
                    option?.let { selectedOptions.add(it) }
                    tickImage?.isVisible = true
                    layout.elevation = 0F
                    // Passes true only when exactly one option is selected, so the tip slides in
                    // on the first pick and hides again at zero or at two or more picks.
                    toggleTip(selectedOptions.size == 1)
                }
            } else if (!isPrimaryStage) {
                val tickImage = layout.getTag(R.id.tag_cuisine_tick) as ImageView?
                option?.let { selectedOptions.remove(option) }
                // Puts back the card shadow that was removed when the card was checked.
                layout.elevation = selectedElevation.toFloat()
                tickImage?.isGone = true
                toggleTip(selectedOptions.size == 1)
            }
        }
    }

    /**
     * A 2dp elevation in pixels. The listener above reads it only when it is called, so declaring
     * it after the listener is fine.
     */
    private var selectedElevation = AndroidIntentUtils.dpToPx(2)

    /**
     * Slides every card except the selected one 100px to the left while fading it out, moves
     * thirdText the same way, and plays it all together over 400ms. Both cancel and end go on to
     * revealSelectedPrimary, so the chain continues even when the animation is cut short.
     */
    private fun fadeOutOtherPrimaryOptions(indexCompleted: Int) {
        try {
            val animatorList = mutableListOf<Animator>()
            val animatorSet = AnimatorSet()

            binding.firstContainer.children.forEachIndexed { index, child ->
                if (index != indexCompleted) {
                    ObjectAnimator.ofFloat(child, View.ALPHA, 1F, 0F).apply { animatorList.add(this) }
                    ObjectAnimator.ofFloat(child, View.TRANSLATION_X, 0F, -100F).apply { animatorList.add(this) }
                }
            }

            ObjectAnimator.ofFloat(binding.thirdText, View.ALPHA, 1F, 0F).apply { animatorList.add(this) }
            ObjectAnimator.ofFloat(binding.thirdText, View.TRANSLATION_X, 0F, -100F).apply { animatorList.add(this) }

            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    revealSelectedPrimary(indexCompleted)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    revealSelectedPrimary(indexCompleted)
                }
            })

            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.duration = 400L
            animatorSet.playTogether(animatorList)
            animatorSet.start()
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Hides the real primary list and puts the standalone includedSection copy at the same
     * place, so the selection looks like one card that can then move freely. The index must be a
     * valid child index or views[index] throws, and the catch below logs it.
     */
    private fun revealSelectedPrimary(index: Int){
        try {
            if (!isSafeToUpdateUi()) return
            val views = arrayListOf<View>().apply {
                val parent = binding.firstContainer
                for (i in 0 until parent.childCount) {
                    add(parent.getChildAt(i))
                }
            }
            // The selected card is hidden as well, because includedSection stands in for it from
            // here on.
            views.forEach { it.isInvisible = true }
            binding.thirdText.isVisible = false

            // The child's y is relative to its own container, so the container's y is added and its
            // scroll offset subtracted to get the position in the shared parent.
            val selectedViewY = views[index].y - binding.firstScrollView.scrollY + binding.firstScrollView.y
            binding.includedSection.root.y = selectedViewY
            AppLogger.debug("CuisineAnim", "2nd view y: $selectedViewY")
            AppLogger.debug("CuisineAnim", "Parent view y: ${binding.firstScrollView.y}")

            binding.includedSection.tvCuisineName.text = selectedPrimaryOption?.name
            binding.includedSection.tvCuisineDesc.text = selectedPrimaryOption?.subtext
            binding.includedSection.clCuisine.isChecked = true
            binding.includedSection.root.background = ValnoTix.createBackgroundDrawable(
                viewModel.colorScheme, 8
            )

            ImageLoader2.loadImage(requireActivity(), selectedPrimaryOption?.iconUrl, binding.includedSection.rivCuisine)

            binding.includedSection.root.isVisible = true

            // Waits 200ms so the copy is drawn in place before it moves. Any error in the slide is
            // dropped without logging.
            binding.includedSection.root.postDelayed({
                try {
                    animateSelectionToTop()
                } catch (e: Exception) {}
            }, 200L)
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Shrinks the title to 66% and slides the selected copy to just below it. For example, with
     * firstText.y = 40, a height of 90 and 24dp = 72px, the target is 40 + 59.4 + 72 = 171.4. Both
     * cancel and end go on to build the secondary list.
     */
    private fun animateSelectionToTop() {
        if(!isSafeToUpdateUi()) return
        try {
            val selectionViewStartY = binding.includedSection.root.y
            val targetViewEndY = (binding.firstText.y + (binding.firstText.height * 0.66)).toFloat() + AndroidIntentUtils.dpToPx(24)
            AppLogger.debug(
                "CuisineAnim",
                "trans Start: $selectionViewStartY trans End: ${selectionViewStartY - targetViewEndY}"
            )
            val animatorSet = AnimatorSet()
            val animators = arrayListOf<Animator>().apply {
                ObjectAnimator.ofFloat(binding.firstText, "scaleX", 1F, 0.66F).apply {
                    add(this)
                }
                ObjectAnimator.ofFloat(binding.firstText, "scaleY", 1F, 0.66F).apply {
                    add(this)
                }
                ObjectAnimator.ofFloat(
                    binding.includedSection.root,
                    "translationY",
                    selectionViewStartY,
                    targetViewEndY
                ).apply {
                    add(this)
                }
            }
            // The secondary views are moved to the target offset at once, without animation, so
            // they sit under the moved card when they appear later.
            binding.divider.translationY = targetViewEndY
            binding.secondText.translationY = targetViewEndY
            binding.secondScrollView.translationY = targetViewEndY

            animatorSet.interpolator = DecelerateInterpolator()

            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    refreshSecondaryOptions()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    refreshSecondaryOptions()
                }
            })

            animatorSet.duration = 500L
            animatorSet.playTogether(animators)
            animatorSet.start()
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Leaves out every option whose tag equals the primary's tag. When no primary is set, the
     * compared tag is null, so only options with a null tag are dropped. If cuisineOptions was
     * never set, no cards are built but the question text is still updated.
     */
    private fun refreshSecondaryOptions(){
        if (!isSafeToUpdateUi()) return
        try {
            val secondaryOptions = cuisineOptions?.filter { it.tag != selectedPrimaryOption?.tag }
            secondaryOptions?.let { renderSecondaryOptions(it) }

            binding.secondText.text = questionSettings?.secondaryCuisinesQuestionText
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Only renderOptions assigns this, from the question's hasPrimaryCuisine setting.
     */
    private var isPrimaryStage = true

    private var questionSettings: CuisineQuestions? = null

    private var cuisineOptions: List<CuisineOption>? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DetailScrollBinding {
        return DetailScrollBinding.inflate(inflater, container, false)
    }


    /**
     * Sizes secondScrollView to fill the space between secondText and a 56dp bottom margin, then
     * shows it. For example, with a 2000px screen, an 80px status bar and 3px per dp: end = 2000 -
     * 168 - 80 - 108 = 1644. With secondText at 600 on screen and 60 high: start = 600 + 60 - 80 -
     * 108 = 472. That gives a height of 1172 and a translationY of 472.
     */
    private fun showSecondaryOptions() {
        if (!isSafeToUpdateUi()) return
        try {
            // Hidden first so the list doesn't show at its old size and position while it is being
            // resized.
            binding.secondScrollView.isInvisible = true
            val submitTopMargin = AndroidIntentUtils.dpToPx(56)
            val shadowLayoutParams = binding.secondScrollView.layoutParams as? ConstraintLayout.LayoutParams
            // If the layout params aren't ConstraintLayout params, nothing is resized or shown.
            if (shadowLayoutParams != null) {
                val location = IntArray(2)
                binding.secondText.getLocationOnScreen(location)
                val start =
                    location[1] + binding.secondText.height - getStatusBarHeight(requireActivity()) - AndroidIntentUtils.dpToPx(
                        36
                    )
                val end =
                    Resources.getSystem().displayMetrics.heightPixels - submitTopMargin - getStatusBarHeight(
                        requireActivity()
                    ) - AndroidIntentUtils.dpToPx(36)
                shadowLayoutParams.height = end - start
                AppLogger.debug(
                    "CuisineAnim",
                    "Scroll view heights, startPos: $start, end Position: $end"
                )
                binding.secondScrollView.setLayoutParams(shadowLayoutParams)
                binding.secondScrollView.translationY = start.toFloat()
                binding.secondScrollView.isVisible = true
                showViews(binding.secondContainer.children.toList())
            }
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Only the options parse is guarded. A failure there logs the error and leaves an empty list.
     * With an empty list no card is inflated, and since the title animation starts from the last
     * card's callback, it never starts.
     */
    override fun showQuestion(question: FlowQuestion2) {
        val context = requireActivity()
        val inflater = AsyncLayoutInflater(context)
        val cuisineQuestionSettings: CuisineQuestions =
            gson.fromJson(question.questionSettings, CuisineQuestions::class.java)
        val cuisineOptionsType = object : TypeToken<List<CuisineOption>>() {}.type
        val cuisineOptions = try {
            gson.fromJson<List<CuisineOption>>(question.options, cuisineOptionsType)!!
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            emptyList()
        }
        renderOptions(context, inflater, cuisineQuestionSettings, cuisineOptions)
    }

    /**
     * Queues one async inflation per option into firstContainer. The callbacks run later on the
     * main thread, so cuisineOptions, assigned at the end of this method, is already set when they
     * run. The callback for the last index starts the title transition that reveals the cards.
     */
    private fun renderOptions(
        context: Context,
        inflater: AsyncLayoutInflater,
        cuisineSettings: CuisineQuestions,
        options: List<CuisineOption>,
    ) {
        isPrimaryStage = cuisineSettings.hasPrimaryCuisine
        questionSettings = cuisineSettings
        binding.firstText.text =
            if (isPrimaryStage) cuisineSettings.primaryCuisineQuestionText else cuisineSettings.secondaryCuisinesQuestionText
        binding.thirdText.text =
            if (isPrimaryStage) cuisineSettings.primaryCuisineWarningText else cuisineSettings.secondaryCuisinesWarningText
        val colorScheme = viewModel.colorScheme

        options.forEachIndexed { index, option ->
            inflater.inflate(
                R.layout.cuisine_item,
                binding.firstContainer
            ) { view, _, viewParent ->
                if (!isSafeToUpdateUi()) return@inflate
                try {
                    val item = CuisineItemBinding.bind(view)
                    // Cards with a primary stage get the fade selector background, and plain
                    // multi-select cards get the selector drawable.
                    if (!isPrimaryStage) {
                        item.clCuisine.background =
                            ValnoTix.createSelectorDrawable(colorScheme, 8)
                    } else {
                        item.clCuisine.background =
                            ValnoTix.createFadeSelector(colorScheme, 8)
                    }
                    // Cards start invisible. showViews reveals them together once the title has
                    // animated in.
                    item.root?.isInvisible = true
                    item.tvCuisineName.text = HtmlUtils.fromHtml(option.name)
                    item.tvCuisineDesc.text = HtmlUtils.fromHtml(option.subtext)
                    ImageLoader2.loadImage(context, option.iconUrl, item.rivCuisine)
                    // The option, its position and its tick view are stored as view tags, so the
                    // shared listener can get them back from the layout alone.
                    item.clCuisine.setTag(R.id.tag_cuisine_option, option)
                    item.clCuisine.setTag(R.id.tag_cuisine_index, index)
                    item.clCuisine.setTag(R.id.tag_cuisine_tick, item.ivCuisineSelected)
                    item.clCuisine.setCheckChangeListener(primaryCheckListener)
                    viewParent?.addView(item.root)

                    if (options.isNotEmpty() && index == options.size - 1) {
                        try {
                            transitionTitleThenShowPrimary()
                        } catch (e: Throwable) {
                            ErrorLogger.logException(e)
                        }
                    }
                } catch (e: Throwable) {
                    ErrorLogger.logException(e)
                }
            }
        }
        cuisineOptions = options
    }

    /**
     * Animates the title group in, then reveals the first-list cards. The primaryShown flag makes
     * sure showViews runs only once even if both cancel and end are delivered.
     */
    private fun transitionTitleThenShowPrimary() {
        animateGroupIn(binding.group, binding.layout, object : AnimatorListenerAdapter() {
            private var primaryShown = false

            private fun showPrimaryOptions() {
                if (primaryShown) return
                primaryShown = true
                try {
                    val views = arrayListOf<View>().apply {
                        val parent = binding.firstContainer
                        for (i in 0 until parent.childCount) {
                            add(parent.getChildAt(i))
                        }
                    }
                    showViews(views)
                } catch (e: Throwable) {
                    ErrorLogger.logException(e)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                showPrimaryOptions()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                showPrimaryOptions()
            }
        })
    }

    /**
     * Builds the secondary cards in secondContainer the same way as the first list, but always
     * with the selector background and secondaryCheckListener. The last card's callback starts the
     * fade-in of secondGroup.
     */
    private fun renderSecondaryOptions(options: List<CuisineOption>) {
        val inflater = AsyncLayoutInflater(requireContext())
        val colorScheme = viewModel.colorScheme

        options.forEachIndexed { index, option ->
            inflater.inflate(
                R.layout.cuisine_item,
                binding.secondContainer
            ) { view, _, viewParent ->
                try {
                    val item = CuisineItemBinding.bind(view)
                    item.clCuisine.background =
                        ValnoTix.createSelectorDrawable(colorScheme, 8)
                    item.root?.isInvisible = true
                    item.tvCuisineName.text = HtmlUtils.fromHtml(option.name)
                    item.tvCuisineDesc.text = HtmlUtils.fromHtml(option.subtext)
                    ImageLoader2.loadImage(context, option.iconUrl, item.rivCuisine)
                    item.clCuisine.setTag(R.id.tag_cuisine_option, option)
                    item.clCuisine.setTag(R.id.tag_cuisine_index, index)
                    item.clCuisine.setTag(R.id.tag_cuisine_tick, item.ivCuisineSelected)
                    item.clCuisine.setCheckChangeListener(secondaryCheckListener)
                    viewParent?.addView(item.root)

                    if (options.isNotEmpty() && index == options.size - 1) {
                        revealSecondaryGroup()
                    }
                } catch (e: Throwable) {
                    ErrorLogger.logException(e)
                }
            }
        }
    }

    /**
     * Fades in each view referenced by secondGroup from alpha 0. Ids not found in the layout
     * are skipped. Cancel and end both go on to size and show the scroll list.
     */
    private fun revealSecondaryGroup() {
        if(!isSafeToUpdateUi()) return
        try {
            val groupIds = binding.secondGroup.referencedIds
            val constraintLayout = binding.layout
            val needToShowViews = mutableListOf<View>().apply {
                groupIds.forEach {
                    try {
                        constraintLayout.getViewById(it)?.let { view ->
                            add(view)
                        }
                    } catch(e: Throwable) {
                        ErrorLogger.logException(e)
                    }
                }
            }

            val transSet = AnimatorSet()
            val animationList = ArrayList<Animator>()
            animationList.apply {
                needToShowViews.forEach {
                    // Alpha is set to zero before the view becomes visible, so it doesn't flash at
                    // full opacity before the fade begins.
                    it.alpha = 0F
                    val alphaAnimator = ObjectAnimator.ofFloat(it, "alpha", 0F, 1F)
                    add(alphaAnimator)
                    it.isVisible = true
                }
                binding.secondGroup.isVisible = true
            }
            transSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    onSecondaryRevealEnd()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onSecondaryRevealEnd()
                }
            })
            transSet.interpolator = AccelerateDecelerateInterpolator()
            transSet.duration = 400L
            transSet.playTogether(animationList)
            transSet.start()
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    private fun onSecondaryRevealEnd() {
        showSecondaryOptions()
    }

    private fun resetViews() {
        with(binding) {
            selectedOptions.clear()
            secondContainer.removeAllViews()
            divider.translationY = 0F
            divider.isInvisible = true
            secondText.translationY = 0F
            secondText.isInvisible = true
            secondScrollView.translationY = 0F
            secondScrollView.isInvisible = true
            secondGroup.isInvisible = true
            firstContainer.children.forEach { child ->
                child?.isVisible = true
                child?.alpha = 1F
                child?.translationX = 0F
            }
            thirdText.alpha = 1F
            thirdText.translationX = 0F
            thirdText.isVisible = true
            firstText.scaleX = 1F
            firstText.scaleY = 1F
            includedSection.root.translationY = 0F
            selectedPrimaryLayout?.isChecked = false
            selectedPrimaryLayout = null
            selectedPrimaryOption = null
            includedSection.root?.isInvisible = true
            fourthText.isInvisible = true
        }
    }

    /**
     * Slides fourthText up from one of its own heights below its place to its resting position
     * over 400ms, with the secondary warning text. When show is false it is simply hidden.
     */
    private fun toggleTip(show: Boolean) {
        try {
            with(binding) {
                if (show) {
                    val anchorAnimateDistance = fourthText.height.toFloat()
                    fourthText.translationY = anchorAnimateDistance
                    fourthText.text = questionSettings?.secondaryCuisinesWarningText
                    fourthText.isVisible = true
                    fourthText.animate().translationY(0F)
                        .setDuration(400L)
                        .setInterpolator(
                            AccelerateDecelerateInterpolator()
                        ).start()
                } else {
                    fourthText.isInvisible = true
                }
            }
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * The multi-select listener for the secondary cards. It reacts only to presses and only when
     * the card has an option tag, adding or removing the option and showing or hiding the tick.
     * The tip follows the same exactly-one rule as in the first list.
     */
    private val secondaryCheckListener = CheckableConstraintLayout.OnCheckChangeListener {
            layout, isChecked,  ->
        if (layout.isPressed) {
            val option = layout.getTag(R.id.tag_cuisine_option) as? CuisineOption
            option?.let {
                val tickView = layout.getTag(R.id.tag_cuisine_tick) as ImageView?
                if (isChecked) {
                    selectedOptions.add(it)
                    tickView?.isVisible = true
                    layout.elevation = 0F
                } else {
                    selectedOptions.remove(it)
                    layout.elevation = 0F
                    tickView?.isGone = true
                }
                toggleTip(selectedOptions.size == 1)
            }
        }
    }

    /**
     * In the primary stage, a primary pick and at least one secondary pick are both needed.
     * Otherwise at least one pick is needed. For example, a primary stage with a primary chosen
     * but no secondaries fails at the second check, and its toast is shown.
     */
    fun validateSelection(question: FlowQuestion2): Boolean {
        if (isPrimaryStage && selectedPrimaryOption == null) {
            requireActivity().toast(getString(R.string.please_select_primary_cuisine))
            return false
        } else if (isPrimaryStage && selectedOptions.isEmpty()) {
            requireActivity().toast(getString(R.string.please_select_secondary_cuisines))
            return false
        } else if (selectedOptions.isEmpty()) {
            requireActivity().toast(getString(R.string.please_select_the_cuisines))
            return false
        }
        return true
    }

    // Shows a short toast and logs when it was requested off the main thread
    private fun Context.toast(message: String) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logHandledException(e, true)
        }
    }

    /**
     * Forward validates the picks and submits them, with the primary's tag as stapleCuisine, or an
     * empty string when there is no primary. Back leaves the question when no secondary cards
     * exist, which is always the case without a primary stage. Otherwise it returns to the primary
     * list through resetViews.
     */
    override fun onNavigationChanged(next: Boolean) {
        if (next) {
            val question = viewModel.getCurrentScreen().value as FlowQuestion2?
            if (question != null && validateSelection(question))  {
                val questionType = question.questionType
                val questionInfoId = question.questionInfoId
                val flowQuestionLogId = question.flowQuestionLogId
                viewModel.submitPreferences(
                    userPrefResponse = UserResponse(
                        questionType = questionType,
                        questionInfoId = questionInfoId,
                        flowQuestionLogId = flowQuestionLogId,
                        selectedOptions = buildAnswerJson(),
                        stapleCuisine = selectedPrimaryOption?.tag.orEmpty()
                    ),
                    isGoingForward = next
                )
            }
        } else {
            if(binding.secondContainer.childCount == 0){
                navigateQuestion(false)
            } else {
                resetViews()
            }
        }
    }

    /**
     * Writes the primary first, marked selected and staple, then each secondary pick marked
     * selected and not staple. These flags are set on the option objects themselves before
     * serializing. The icon_url and subtext keys are removed from each JSON object when they are
     * present.
     */
    private fun buildAnswerJson(): JsonArray {
        val option = JsonArray()
        selectedPrimaryOption?.let {
            it.selected = true
            it.stapleCuisine = true
            val json = (gson.toJsonTree(it) as? JsonObject)?.apply {
                if (has("icon_url")) remove("icon_url")
                if (has("subtext")) remove("subtext")
            }
            option.add(json)
        }
        selectedOptions.forEach {
            it.selected = true
            it.stapleCuisine = false
            val json = (gson.toJsonTree(it) as? JsonObject)?.apply {
                if (has("icon_url")) remove("icon_url")
                if (has("subtext")) remove("subtext")
            }
            option.add(json)
        }
        return option
    }
}
