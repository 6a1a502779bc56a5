/*
 * Shows an onboarding question that asks for a current weight, a target weight and any medical
 * conditions, then submits the answers. showQuestion parses the question's settings and options
 * JSON, and bindSettings fills the texts and weight fields, animates the target-weight views in
 * and builds the condition-picker dialog. It then attaches one text watcher to both weight fields,
 * so each edit rebuilds the weight-difference feedback. The fields settings, question and
 * medicalConditions are shared state set during binding and read later. On navigation,
 * onNavigationChanged validates through isValidInput and only then sends a UserResponse to the
 * view model.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FormScrollBinding2 as FormScrollBinding
import app.diy.ui.ConditionListAdapter
import com.obvivio.basic.R
import diet.plan.ui.ButtonStates
import app.onboarding6.FlowQuestion2
import medical.MedicalCondition
import app.onboarding6.UserResponse
import onboarding.WeightSettings
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import json.GsonProvider
import java.util.Locale

class DiyObWeightTargetFragment:BaseDiyObQuestionFragment<FormScrollBinding>() {

    /**
     * Stays null until bindSettings runs, so isValidInput skips the min/max range check before
     * then.
     */
    private var settings: WeightSettings? = null
    /**
     * While this is null, onNavigationChanged submits nothing, because its takeIf chain starts
     * from this field.
     */
    private var question: FlowQuestion2? = null
    private var dialog : Dialog? = null
    /**
     * Holds the conditions currently chosen, first taken from the isSelected flags and later
     * replaced by each adapter callback; this list is what gets serialized on submit.
     */
    private var medicalConditions: List<MedicalCondition> = emptyList()
    private val gson: Gson = GsonProvider.provideGson()

    /**
     * The same watcher is attached to both weight fields, and only afterTextChanged acts; any
     * exception from refreshFeedback is logged so typing cannot crash the screen.
     */
    private var textWatcher = object : TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No impl
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // No impl
        }

        override fun afterTextChanged(s: Editable?) {
            try {
                refreshFeedback()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FormScrollBinding {
        return FormScrollBinding.inflate(inflater, container, false)
    }

    /**
     * Receives the list passed by ConditionListAdapter. An empty list shows the none-selected text
     * and closes the dialog, while a non-empty list updates the field text and leaves the dialog
     * open.
     */
    private fun onItemCheckedUnchecked(medicalConditions: List<MedicalCondition>) {
        if (medicalConditions.isEmpty()) {
            // User has selected none from dialog
            binding.emailField.setText(R.string.noneSelected)
            dialog?.dismiss()
        } else {
            updateMedicalConditionsText(medicalConditions)
        }
        this.medicalConditions = medicalConditions
    }

    /**
     * Each call makes a new Dialog and replaces the stored reference. The adapter receives the
     * full condition list, including unselected entries, while the field stores only the selected
     * ones.
     */
    private fun prepareMedicalConditionDialog(medicalConditions: List<MedicalCondition>){
        dialog = Dialog(requireActivity())
        val medicalConditionsAdapter = ConditionListAdapter(requireContext(), ::onItemCheckedUnchecked)

        dialog?.let { dlg ->
            dlg.setContentView(R.layout.medicalConditionsDialog)
            dlg.setCanceledOnTouchOutside(true)
            dlg.setCancelable(true)
            dlg.findViewById<Button>(R.id.closeButton)?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    dismissDialog(dlg, it)
                }
            }
            dlg.findViewById<RecyclerView>(R.id.medicalConditionsList).adapter = medicalConditionsAdapter
            medicalConditionsAdapter.updateData(medicalConditions)
        }
    }

    private fun dismissDialog(dlg: Dialog, view: View) {
        dlg.dismiss()
    }

    /**
     * Button state is set to the animating state first and is reset only by the animation listener
     * inside bindSettings. If the options JSON is null, the !! throws, the error is logged and an
     * empty list is used, so medicalQuestions is never null here.
     */
    override fun showQuestion(question: FlowQuestion2) {
        setDuringAnimation(true)
        val gson = gson

        val settings = gson.fromJson(question.questionSettings, WeightSettings::class.java)
        val listType = object : TypeToken<List<MedicalCondition>>() {}.type
        val medicalQuestions: List<MedicalCondition>? = try {
            gson.fromJson<List<MedicalCondition>>(
                question.options,
                listType
            )!!
        }catch (e: Exception){
            CrashReporter.logError(e)
            emptyList()
        }
        if (settings != null && medicalQuestions != null) {
            bindSettings(settings, medicalQuestions, question)
        }

        binding.emailField.setOnClickListener { view ->  showMedicalConditionsOnClick(view) }
    }

    /**
     * Both calls pass 1 as the first value; the second is 1 while animating and 0 otherwise.
     */
    private fun setDuringAnimation(duringAnimation: Boolean) {
        try {
            viewModel.setButtonStates(ButtonStates(1, if (duringAnimation) 1 else 0))
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * A single condition shows its own name, two or more show a count (three selected formats
     * selectedCount with 3), and an empty list falls through to the none-selected text.
     */
    private fun updateMedicalConditionsText(medicalConditions: List<MedicalCondition>) {
        when (medicalConditions.size) {
            1 -> {
                binding.emailField.setText(medicalConditions[0].name)
            }
            in 2..Int.MAX_VALUE -> {
                binding.emailField.setText(getString(R.string.selectedCount, medicalConditions.size))
            }
            else -> {
                // Value 0
                binding.emailField.setText(R.string.noneSelected)
            }
        }
    }

    /**
     * Weights are written before the watchers are attached, so this initial setText does not
     * trigger refreshFeedback. settings is also stored before the first refreshFeedback call,
     * because the feedback header reads it.
     */
    private fun bindSettings(
        settings: WeightSettings,
        medicalConditions: List<MedicalCondition>,
        question: FlowQuestion2
    ) {
        binding.tvCurrentWeight.setText(HtmlUtils.fromHtml(settings.currentWeightText))
        binding.tvTargetWeight.setText(HtmlUtils.fromHtml(settings.targetWeightText))
        binding.tvMedicalConditions.setText(HtmlUtils.fromHtml(settings.medicalConditionsText))
        binding.tvMedicalConditionsSubtext.setText(HtmlUtils.fromHtml(settings.medicalConditionsSubtext))

        // Weights are shown with one decimal place, e.g. 72.46 appears as 72.5. String.format uses
        // Locale.US, so the decimal separator is the '.' that toFloat expects.
        binding.nameField.setText(String.format(Locale.US, "%.1f", question.weight))
        // A null target leaves the target field as the layout had it, and the initial feedback
        // below is then skipped.
        question.targetWeight?.let { binding.phoneField.setText(String.format(Locale.US, "%.1f", it)) }

        // Gathers the views that groupTargetWeight references and that exist in
        // clWeightMedicalConditions; ids with no matching view are skipped.
        val list = ArrayList<View>()
        binding.groupTargetWeight.referencedIds.forEach {
            try {
                val v = binding.clWeightMedicalConditions.getViewById(it)
                if (v != null) {
                    list.add(v)
                }
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
        // Both cancel and end reset the button state, so an interrupted animation does not leave
        // it in the animating state.
        animateViewsIn(list, object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                setDuringAnimation(false)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                setDuringAnimation(false)
            }
        })

        prepareMedicalConditionDialog(medicalConditions)
        // The dialog adapter already holds the full list; only entries flagged isSelected count as
        // the starting selection.
        this.medicalConditions = medicalConditions.filter { it.isSelected }
        updateMedicalConditionsText(this.medicalConditions)

        this.settings = settings
        this.question = question

        // Initial feedback is shown only when the question already carries a target weight;
        // otherwise it first appears after an edit.
        if ((question.targetWeight != null)){
            refreshFeedback()
        }
        binding.nameField.addTextChangedListener(textWatcher)
        binding.phoneField.addTextChangedListener(textWatcher)
    }

    private fun refreshFeedback() {
        // The header is filled only while a current screen is set, but the weight error
        // labels are hidden in every case.
        viewModel.getCurrentScreen().value?.let {
            binding.sectionHeader.tvFeedbackHeader.setText(HtmlUtils.fromHtml(settings?.feedback?.text))
            binding.sectionHeader.tvFeedbackText.setText(getWeightDifferenceText())
            binding.sectionHeader.root.visibility = View.VISIBLE
        }
        binding.seventhLabel?.visibility = View.GONE
        binding.secondLabel?.visibility = View.GONE
    }

    /**
     * An empty or non-numeric field, such as "" or "72,5", makes toFloat throw, and the failure is
     * logged and returned as 0f.
     */
    private fun getCurrentWeight(): Float {
        val currentWeight = binding.nameField.text.toString()
        return try {
            currentWeight.toFloat()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            0f
        }
    }

    /**
     * Both weights are read from the fields and compared. For example, current 80.0 and target
     * 72.5 give weightToLose with 7.5, current 60 and target 65 give weightToGain with 5.0, and
     * either weight at 0f gives weightMissing.
     */
    private fun getWeightDifferenceText(): String {
        val targetWeight = getTargetWeight()
        val currentWeight = getCurrentWeight()
        return when {
            targetWeight == 0f || currentWeight == 0f -> {
                getString(R.string.weightMissing)
            }
            // This is an exact float comparison, so 70.0 against 70.0 matches but 70.0 against
            // 70.01 reports a 0.01 gain.
            currentWeight == targetWeight -> {
                getString(R.string.noChangeInWeight)
            }
            currentWeight > targetWeight -> {
                getString(
                    R.string.weightToLose,
                    currentWeight - targetWeight
                )
            }
            else -> {
                getString(
                    R.string.weightToGain,
                    targetWeight - currentWeight
                )
            }
        }
    }

    /**
     * Uses the same parsing rule as getCurrentWeight: unparsable text becomes 0f after logging.
     */
    private fun getTargetWeight(): Float {
        val targetWeight = binding.phoneField.text.toString()
        return try {
            targetWeight.toFloat()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            0f
        }
    }

    /**
     * This does nothing until prepareMedicalConditionDialog has run, since dialog is null before
     * then.
     */
    private fun showMedicalConditionsOnClick(view: View) {
        dialog?.show()
    }

    /**
     * If validation fails, isValidInput has already shown an error label and nothing is submitted.
     * The selected conditions become a JSON array, and the start and end dates come from the plan
     * budget provider's weight goal, or are both null when no provider is returned.
     */
    override fun onNavigationChanged(forward: Boolean) {
        IxtevoLogger.debugInternal("DiyObQuestions", "Weight goal fragment check and save, forward: $forward")
        question?.takeIf { isValidInput(it) }?.run {
            val options = JsonArray()
            medicalConditions.forEach { options.add(gson.toJsonTree(it)) }
            val targetWeight= getTargetWeight()
            val currentWeight= getCurrentWeight()
            val weightGoal = BaseApplication.instance.planBudgetProvider()?.getWeightGoal(
                currentWeight.toDouble(), targetWeight.toDouble()
            ) ?: (null to null)
            viewModel.submitPreferences(
                UserResponse(
                    questionType,
                    questionInfoId,
                    flowQuestionLogId,
                    options,
                    targetWeight = getTargetWeight(),
                    weight = getCurrentWeight(),
                    weightGoalStartDate = weightGoal.first,
                    weightGoalEndDate = weightGoal.second
                ),
                forward
            )
            ViewUtils2.hideKeyboard(view)
        }
    }

    /**
     * The checks run in order: target above zero, current above zero, then each weight within the
     * min/max range when both limits are set. The first failure shows its label and returns false;
     * for example, with min 30 and max 300, a target of 25 shows weightRangeError on seventhLabel.
     * This method never hides the labels; refreshFeedback hides them on the next edit.
     */
    fun isValidInput(question: FlowQuestion2): Boolean {
        val targetWeight = getTargetWeight()
        val currentWeight = getCurrentWeight()
        if (targetWeight <= 0f) {
            with(binding.seventhLabel) {
                visibility = View.VISIBLE
                setText(getString(R.string.targetWeightError))
            }
            return false
        }
        if (currentWeight <= 0f) {
            with(binding.secondLabel) {
                visibility = View.VISIBLE
                setText(getString(R.string.currentWeightError))
            }
            return false
        }
        val maxWeight = settings?.maxWeight
        val minWeight = settings?.minWeight
        // The range check needs both limits, so if either is missing in the settings, any weight
        // above zero passes.
        if (maxWeight != null && minWeight != null) {
            if (targetWeight > maxWeight || targetWeight < minWeight) {
                with(binding.seventhLabel) {
                    visibility = View.VISIBLE
                    setText(
                        getString(
                            R.string.weightRangeError,
                            minWeight,
                            maxWeight
                        )
                    )
                }
                return false
            }
            if (currentWeight > maxWeight || currentWeight < minWeight) {
                with(binding.secondLabel) {
                    visibility = View.VISIBLE
                    setText(
                        getString(
                            R.string.weightRangeError,
                            minWeight,
                            maxWeight
                        )
                    )
                }
                return false
            }
        }
        return true
    }
}
