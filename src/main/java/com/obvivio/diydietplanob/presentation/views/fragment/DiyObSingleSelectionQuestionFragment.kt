/*
 * Renders a single-choice onboarding question and submits the chosen option. The title and option
 * list are parsed from the question's JSON, one checkable row is inflated per option, and the rows
 * animate in after the card's group animation finishes. When the user touches a row, the touch
 * listener stores that option in selectedOption and immediately calls forward navigation. Forward
 * navigation requires a selection, wraps it in a one-element JSON array and submits it through the
 * view model. If the option carries follow-up configuration, the view model is asked to load the
 * follow-up question and the screen is not changed.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import app.databinding.CheckableRowBinding
import app.databinding.ListRowBinding

import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.common_ui.widgets.CheckableConstraintLayout

import valnotix.ValnoTix

import com.obvivio.basic.R

import diet.plan.ui.ButtonStates

import app.onboarding6.FlowQuestion2 as FlowQuestion
import app.onboarding6.FollowUpOption
import app.onboarding6.QuestionTextPair
import app.onboarding6.UserResponse

import json.GsonProvider

class DiyObSingleSelectionQuestionFragment : BaseDiyObQuestionFragment<ListRowBinding>() {
    private val gson = GsonProvider.gson()
    /**
     * This can be set by prefill or by a touch. If prefill marks several options as selected, the
     * last one in the list is kept. While it stays null, isSelectionValid blocks forward
     * navigation.
     */
    private var selectedOption: FollowUpOption? = null

    // Only reacts to checks made by the user's touch, not to programmatic prefill
    private val checkChangeListener =
        CheckableConstraintLayout.OnCheckChangeListener { checkable, isChecked ->
            if (checkable.isPressed && isChecked) {
                (checkable.tag as? FollowUpOption)?.let { selectedOption = it }
                // A tap submits the answer straight away, with no separate confirm step.
                onNavigationChanged(true)
            }
        }

    /**
     * Maps the flag to 1 or 0 as the first ButtonStates argument; the second argument is always 0.
     */
    private fun setBackButtonDisabled(disableBackPress: Boolean) {
        viewModel.setButtonStates(
            ButtonStates(if (disableBackPress) 1 else 0, 0)
        )
    }

    override fun showQuestion(question: FlowQuestion) {
        val context = requireContext()
        val layoutInflater = LayoutInflater.from(context)

        val optionTitle = gson.fromJson(question.questionSettings, QuestionTextPair::class.java)
        if (optionTitle != null) {
            binding.titleTextView.text = optionTitle.questionText
            binding.subtitleTextView.text = optionTitle.questionSubtext
        }


        // The TypeToken keeps the generic element type, so Gson builds FollowUpOption objects
        // instead of plain maps.
        val type = object : TypeToken<List<FollowUpOption>>() {}.type
        // Malformed JSON is logged and turns into an empty list, so no rows are shown. A null
        // result from Gson fails the non-null declaration and is handled the same way.
        val followUpOptions = runCatching {
            val options: List<FollowUpOption> = gson.fromJson(question.options, type)
            options
        }.onFailure {
            ErrorLogger.logException(it)
        }.getOrNull().orEmpty()

        for (option in followUpOptions) {
            val row = CheckableRowBinding.inflate(layoutInflater, binding.linearLayout, false)

            val colors = viewModel.colorScheme
            row.titleText.setTextColor(colors.primaryTextColor)
            row.subtitleText.setTextColor(colors.secondaryTextColor)
            val bg = ValnoTix.createFadeSelector(colors, 8)
            row.checkable.background = bg

            row.titleText.text = HtmlUtils.fromHtml(option.name)
            row.subtitleText.text = HtmlUtils.fromHtml(option.subtext)
            if (option.subtext.isNullOrBlank()) {
                row.subtitleText.visibility = View.GONE
            } else {
                row.subtitleText.visibility = View.VISIBLE
            }

            if (option.iconUrl.isNullOrBlank()) {
                row.icon?.visibility = View.GONE
            } else {
                ImageLoader2.loadImage(context, option.iconUrl, row.icon)
            }

            // This only runs when the nullable flag is exactly true. Setting isChecked in code is
            // not a press, so the listener ignores it, and selectedOption has to be assigned
            // directly here.
            if (question.prefillKnownValue == true) {
                row.checkable.isChecked = option.isSelected
                if (option.isSelected) {
                    selectedOption = option
                }
            }

            // The tag lets the shared listener find the option behind whichever row was touched.
            row.checkable.tag = option
            row.checkable.setCheckChangeListener(checkChangeListener)

            binding.linearLayout.addView(row.root)

            // This runs once per option with the same value, so with zero options the button state
            // is never set.
            setBackButtonDisabled(question.isDisableBackPress)
        }

        animateGroupIn(
            binding.contentGroup,
            binding.cardItem,
            object : AnimatorListenerAdapter() {
                // Android calls onAnimationEnd after onAnimationCancel, so without this guard a
                // cancelled animation would animate the rows twice.
                private var optionsAnimated = false

                private fun onGroupAnimationFinished() {
                    if (optionsAnimated) return
                    optionsAnimated = true
                    try {
                        // The fragment may have lost its view by the time the animation callback
                        // fires.
                        if (!isSafeToUpdateUi()) {
                            return
                        }
                        val contentLayout = binding.linearLayout
                        val views: MutableList<View> = mutableListOf()
                        for (index in 0 until contentLayout.childCount) {
                            val child = contentLayout.getChildAt(index)
                            views.add(child)
                        }

                        animateViewsIn(views)
                    } catch (e: Throwable) {
                        ErrorLogger.logException(e)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onGroupAnimationFinished()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    onGroupAnimationFinished()
                }
            }
        )
    }

    override fun onNavigationChanged(isForward: Boolean) {
        // Going back skips validation and submits nothing.
        if (!isForward) {
            navigateQuestion(false)
            return
        }
        // Without a current screen there is nothing to attach the response to, so the tap does
        // nothing.
        val q = viewModel.getCurrentScreen().value ?: return
        if (!isSelectionValid(q)) {
            return
        }

        val questionResponse = JsonArray().apply {
            add(gson.toJsonTree(selectedOption))
        }

        val userResponse = UserResponse(
            questionType = q.questionType,
            questionInfoId = q.questionInfoId,
            flowQuestionLogId = q.flowQuestionLogId,
            selectedOptions = questionResponse,
        )

        viewModel.submitPreferences(
            userPrefResponse = userResponse,
            isGoingForward = isForward,
            changeScreen = !hasFollowUpQuestions()
        )
        if (hasFollowUpQuestions()) {
            loadFollowUpQuestion(selectedOption)
        }
    }

    fun isSelectionValid(question: FlowQuestion): Boolean {
        if (selectedOption != null) {
            return true
        }
        // This only runs when nothing is selected. Toast failures are recorded and swallowed, and
        // the method still returns false so the caller stops.
        val activity = requireActivity()
        val errorText = getString(R.string.selectOptionError)
        try {
            Toast.makeText(activity, errorText, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.debugInternal("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.recordException(e, true)
        }
        return false
    }

    /**
     * Both parts must hold. For example, a follow-up id with an empty config list returns false,
     * and the screen changes normally.
     */
    private fun hasFollowUpQuestions(): Boolean {
        return (selectedOption?.followUpFlowQuestionInfoId != null) &&
            (selectedOption?.followUpQuestionConfigList?.isNotEmpty() == true)
    }

    private fun loadFollowUpQuestion(followUpQuestionConfig: FollowUpOption?) {
        if (followUpQuestionConfig == null) {
            return
        }
        viewModel.onOptionSelected(followUpQuestionConfig)
    }

    /**
     * Applies the scheme's background and text colours to the card and headings once, when the
     * binding is created, before showQuestion fills them.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListRowBinding {
        val binding = ListRowBinding.inflate(inflater, container, false)
        val colors = viewModel.colorScheme
        binding.cardItem.setBackgroundColor(colors.backgroundColor())
        binding.titleTextView.setTextColor(colors.primaryTextColor)
        binding.subtitleTextView.setTextColor(colors.secondaryTextColor)
        return binding
    }
}
