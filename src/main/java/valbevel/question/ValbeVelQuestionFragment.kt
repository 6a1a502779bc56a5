/*
 * Shows one free-text or numeric question, taken from the fragment arguments, and fills the title,
 * subtitle and tag views from it. Every edit to the input field decides again whether the answer
 * counts as given. That result drives the submit button's visibility and the input background, and
 * the edit also hides any error shown. The question getter writes the typed text back into the
 * same question object as its only option and as its stored input value. Build the fragment
 * through newInstance so the "question" key exists; without it setupViews returns early.
 */
package valbevel.question

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.core.DimenIds
import app.core.StringIds
import app.ui.binding5.ReminderBinding
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.valbevel.data.model.Option
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import valbevel.utils.ColorHelper
import valbevel.utils.OptionUtils

class ValbeVelQuestionFragment : BaseQuestionFragment<ReminderBinding>() {
    private var valbeVelQuestion: ValbeVelQuestion? = null
    private var allowEmpty = false

    override fun readArguments(extras: Bundle) {
        // On API 33 and up the typed getParcelable overload is used, and older versions fall back
        // to the deprecated one; both give null when the key is absent.
        valbeVelQuestion = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable("question", ValbeVelQuestion::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable<ValbeVelQuestion>("question")
        }
    }

    override fun setupViews() {
        val question = this.valbeVelQuestion ?: return
        binding.detailBinding.titleText.text = question.question?.content ?: ""
        // A missing extraInfo or a null optionalField leaves the answer required.
        allowEmpty = question.extraInfo?.optionalField == true
        val subtext = question.question?.subtext
        if (!subtext.isNullOrEmpty()) {
            binding.detailBinding.subtitleText.text = HtmlUtils.fromHtml(subtext) ?: ""
            binding.detailBinding.subtitleText.visibility = View.VISIBLE
        } else {
            binding.detailBinding.subtitleText.visibility = View.GONE
        }
        val tagText = question.extraInfo?.inputTagText
        if (!tagText.isNullOrEmpty()) {
            binding.secondaryText.text = tagText
        } else {
            binding.secondaryText.visibility = View.GONE
        }
        // The match ignores case, so "Number" also switches the field to a digits keyboard.
        if ("number".equals(question.extraInfo?.inputType, true)) {
            binding.input.inputType = InputType.TYPE_CLASS_NUMBER
        }

        // The watcher is added before the saved value is restored, so the setText below also
        // refreshes the background and hides the error.
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateBackground()
                binding.primaryText.visibility = View.GONE
            }
        })
        question.extraInfo?.let {
            if (it.inputValue != null) {
                binding.input.setText(it.inputValue)
                // Puts the cursor after the restored text.
                binding.input.setSelection(binding.input.text?.length ?: 0)
            }
        }
        // Needed when no value was restored, because the watcher has not fired yet.
        updateBackground()
    }

    override val question: ValbeVelQuestion? get() {
        val question = this.valbeVelQuestion ?: return null
        // An empty answer to a required question gives null; otherwise the fragment's own question
        // object is changed and returned.
        if (!hasSelection()) return null

        val list = mutableListOf<Option>()
        val option = Option()
        val value = binding.input.text.toString()
        option.content = binding.input.text.toString()
        // Running setupViews again on this object then restores the text.
        question.extraInfo?.inputValue = value

        list.add(option)
        // Any earlier options are replaced by exactly one option holding the raw text, which may
        // be empty when the question is optional.
        question.options = list
        return question
    }

    override fun hasSelection(): Boolean {
        if (allowEmpty) {
            return true
        } else {
            return !binding.input.text.isNullOrEmpty()
        }
    }

    override fun isNextEnabled(): Boolean {
        try {
            if (
                "number".equals(valbeVelQuestion?.extraInfo?.inputType, true)
            ) {
                // For numeric questions the range check replaces hasSelection; for example "12"
                // parses to 12.0 and is checked against extraInfo.
                return OptionUtils.isWithinRange(
                    binding.input.text.toString().toDouble(),
                    valbeVelQuestion?.extraInfo
                )
            }
            return hasSelection()
        } catch (e: Exception) {
            // Input that cannot be parsed does not block moving on
            CrashReporter.logException(e)
            // Empty or unparsable text throws, and the error is logged before returning true.
            return true
        }
    }

    override fun showSelectionToast() {
        // The message stays visible until the next edit, when the watcher hides it.
        binding.primaryText.text = getErrorMessage()
        binding.primaryText.visibility = View.VISIBLE
    }

    private fun updateBackground() {
        val color = hasSelection()
        submitListener?.setSubmitVisible(color)
        val noFillColor = 0.05f
        val fillColor = 0.2f
        // The colour comes from the section's colorHex, with the resource colour as a fallback;
        // 0.2 is passed when the answer counts and 0.05 when it does not.
        binding.input.background =
            ColorHelper.createRoundedBackground(
                ViewUtils2.getParsedColor(
                    valbeVelQuestion?.sectionInfo?.colorHex ?: "",
                    ContextCompat.getColor(requireContext(), DimenIds.dimenIdF)
                ),
                if (color) fillColor else noFillColor
            )
    }

    fun getErrorMessage(): String {
        val min = valbeVelQuestion?.extraInfo?.minValue
        val max = valbeVelQuestion?.extraInfo?.maxValue
        // Both bounds are needed for the range message; for example min 1 and max 10 fill "1" and
        // "10" into it, otherwise the generic message is used.
        if (min != null && max != null) {
            return getString(StringIds.stringIdUpperI, min.toString(), max.toString())
        }
        return getString(StringIds.stringIdUpperH)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReminderBinding {
        return ReminderBinding.inflate(inflater, container, false)
    }

    companion object Factory {
        fun newInstance(question: ValbeVelQuestion): ValbeVelQuestionFragment {
            val bundle = Bundle()
            // The key matches the one readArguments reads.
            bundle.putParcelable("question", question)
            val f = ValbeVelQuestionFragment()
            f.arguments = bundle
            return f
        }
    }
}
