/*
 * Shows a questionnaire as a list of questions, each row holding its own nested list of checkable
 * options. Selected options are kept in one map keyed by question id, which starts from the stored
 * answers. The nested OptionAdapter is an inner class, so it reads that map when a row is bound
 * and writes to it through updateSelection when the user taps an option. Each change calls
 * onOptionsSelected with one Answer per question once every question has a selection, and with an
 * empty list otherwise.
 */
package app.workoutset.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CheckableTextBinding
import app.binding3.RecyclerListBinding4
import com.obvivio.base.utils.ButtonDrawableFactory
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.widgets.CheckableTextView
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Option
import com.obvivio.questionnaire_data.models.Question
import com.obvivio.questionnaire_data.models.QuestionnaireAnswer

/**
 * Adapter which shows question data in Questionnaire
 */
class QuestionAdapter(
        private val context: Context,
        private val questions: List<Question>,
        private val answers: List<QuestionnaireAnswer>?,
        private val onOptionsSelected: (List<Answer>) -> Unit
) : RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {
    
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Maps question id to its chosen options; a question with nothing chosen has no key, so the
     * key count equals the number of answered questions.
     */
    private val selectedOptionsByQuestion = HashMap<Int, List<Option>>()

    init {
        answers?.forEach {
            // Each stored answer adds its option to the selection for its question id, so several
            // answers for one question are all kept.
            selectedOptionsByQuestion[it.question.id] = (selectedOptionsByQuestion[it.question.id] ?: emptyList()) + it.option
        }
    }

    /**
     * Wraps each question's options in an Answer whose third argument is always true; the order
     * follows HashMap iteration, not question order.
     */
    private fun buildSelections(): List<Answer> {
        val selections = ArrayList<Answer>()
        for (key in selectedOptionsByQuestion.keys.toList()) {
            val selectedOptions = selectedOptionsByQuestion[key] ?: continue
            selections.add(Answer(key, selectedOptions, true))
        }

        return selections
    }
    
    /**
     * Only selectionType 1 counts as single choice; every other value allows several options.
     */
    private fun isSingleSelect(question: Question): Boolean {
        return question.selectionType == 1
    }

    /**
     * Called by OptionAdapter after each user tap, with that row's current checked options.
     */
    fun updateSelection(id: Int, options: List<Option>) {
        if (options.isEmpty()) {
            selectedOptionsByQuestion.remove(id)
        } else {
            // Stores a copy because callers pass OptionAdapter's checkedOptions list, which later
            // taps clear and change in place.
            selectedOptionsByQuestion[id] = ArrayList(options)
        }

        // With three questions and two answered, the callback gets an empty list; answering the
        // third yields three Answers. Clearing any question's options returns it to an empty list.
        if (selectedOptionsByQuestion.keys.size == questions.size) {
            onOptionsSelected.invoke(buildSelections())
        } else {
            onOptionsSelected.invoke(emptyList())
        }
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val question = questions[position]
        // The cast holds because onCreateViewHolder gives every row an OptionAdapter.
        val optionAdapter = holder.optionsList.adapter as OptionAdapter
        optionAdapter.updateOptions(isSingleSelect(question),
                question.id,
                question.options,
                answers?.find { it.question.id == question.id }?.option)
        
        holder.questionText.text = HtmlUtils.fromHtml(question.text)

        val description = question.description
        if (description.isNullOrEmpty()) {
            holder.descriptionText.visibility = View.GONE
        } else {
            holder.descriptionText.visibility = View.VISIBLE
            holder.descriptionText.text = HtmlUtils.fromHtml(description)
        }
        
        // Hides the separator under the last question only.
        holder.separator.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val binding: RecyclerListBinding4 = RecyclerListBinding4.inflate(layoutInflater, parent, false)
        val viewHolder = QuestionViewHolder(binding)
        // Each row keeps this one OptionAdapter for its lifetime and refills it through
        // updateOptions on every bind.
        viewHolder.optionsList.adapter = OptionAdapter(context, layoutInflater)
        return viewHolder
    }

    /**
     * View Holder in Question Adapter for specific question.
     */
    inner class QuestionViewHolder(
            private val binding: RecyclerListBinding4
    ) : RecyclerView.ViewHolder(binding.root) {
        val questionText: AppCompatTextView = binding.tvQuizQuestion
        val descriptionText: AppCompatTextView = binding.tvQuizDescription
        val optionsList: RecyclerView = binding.rvQuizOptions
        val separator: View = binding.vSeparator
    }

    /**
     * Adapter which shows Options under specific question.
     */
    inner class OptionAdapter(val context: Context,
                              private val layoutInflater: LayoutInflater)
        : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>(), CheckableTextView.CheckChangeListener {
        
        /**
         * Options of the question this row currently shows; null gives an empty list.
         */
        private var selectedOptions: List<Option>? = null
        /**
         * Id of the bound question, used as the map key in updateSelection; -1 until the first
         * bind.
         */
        private var questionId: Int = -1
        private var singleSelect = true
        /**
         * Working set of options checked in this row, reloaded from the outer map on each bind.
         */
        private val checkedOptions = ArrayList<Option>()
        /**
         * A value of 0 keeps the view's default background (see OptionViewHolder).
         */
        private val legendColor: Int = ObvivioApp.getInstance().profile.getLegendColor(0)
        private val strokeColor: Int = ContextCompat.getColor(context, R.color.optionStrokeColor)

        override fun getItemCount(): Int {
            return selectedOptions?.size ?: 0
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            // Leaves the row unbound when no options are set.
            val option = selectedOptions?.get(position) ?: return
            holder.checkableTextView.text = option.text
            // The tag lets onCheckChanged find the Option behind a tapped view.
            holder.checkableTextView.setTag(R.id.optionTag, option)
            // Uses Option equality, so a stored option must equal the list entry to show as
            // checked.
            holder.checkableTextView.isChecked = checkedOptions.contains(option)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val binding: CheckableTextBinding =
                CheckableTextBinding.inflate(layoutInflater, parent, false)
            val viewHolder = OptionViewHolder(binding)
            // One listener, this adapter, serves every option row.
            viewHolder.checkableTextView.setCheckChangeListener(this)
            return viewHolder
        }

        /**
         * Called from the outer onBindViewHolder each time a question row is bound.
         */
        fun updateOptions(isSingleSelect: Boolean, questionId: Int, options: List<Option>?, selectedOption: Option?) {
            singleSelect = isSingleSelect
            selectedOptions = options
            this.questionId = questionId

            // checkedOptions is reset to the stored selection for this question each time the row
            // is bound, so a recycled row never keeps another question's options.
            checkedOptions.clear()
            selectedOptionsByQuestion[questionId]?.let { checkedOptions.addAll(it) }
            notifyDataSetChanged()
        }

        /**
         * View which shows option.
         */
        inner class OptionViewHolder(private val binding: CheckableTextBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val checkableTextView: CheckableTextView = binding.label

            init {
                // Builds a state list with the legend color fill when checked and a white fill
                // when unchecked, both with the same stroke color.
                if (legendColor != 0) {
                    val factory = ButtonDrawableFactory.instance
                    val drawableWithStroke: RippleDrawable =
                        factory.createCapsuleButtonWithStroke48dpForPlanColor(
                            context,
                            legendColor,
                            strokeColor
                        )
                    val primaryColorDrawableWithTransparentStroke: RippleDrawable =
                        factory.createCapsuleButtonWithStroke48dpForPlanColor(
                            context,
                            Color.WHITE,
                            strokeColor
                        )
                    val drawable = StateListDrawable()
                    drawable.addState(
                        intArrayOf(android.R.attr.state_checked),
                        drawableWithStroke
                    )
                    drawable.addState(
                        intArrayOf(-android.R.attr.state_checked),
                        primaryColorDrawableWithTransparentStroke
                    )
                    ViewUtils2.setViewBackground(checkableTextView, drawable)
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onCheckChanged(iv: CheckableTextView?, isChecked: Boolean) {
            // Acts only while the view is pressed, so setting isChecked during onBindViewHolder is
            // not taken as a user choice.
            if (iv?.isPressed == true) {
                val option = iv.getTag(R.id.optionTag) as? Option ?: return
                // Single choice clears everything first. With A checked, tapping B leaves only B.
                // Tapping A to uncheck it leaves the list empty, because A was already removed.
                if (singleSelect) {
                    checkedOptions.clear()
                }

                if (!checkedOptions.contains(option) && isChecked) {
                    checkedOptions.add(option)
                } else if (checkedOptions.contains(option) && !isChecked) {
                    checkedOptions.remove(option)
                }

                // Rebinds all rows so the option checked before no longer shows as checked.
                if (singleSelect) {
                    notifyDataSetChanged()
                }

                // Passing the live list is fine because updateSelection stores a copy.
                updateSelection(questionId, checkedOptions)
            }
        }
    }

}
