/*
 * Shows editable poll answers in a RecyclerView, one text input per answer, and reports each edit
 * through onOptionChange with the answer id and the new text. Items are keyed by id, both for
 * stable ids and for diffing. Each ViewHolder keeps its bound answer so its text watcher knows
 * which id to report. It detaches that watcher while rebinding, so setting the text is not
 * reported as an edit.
 */
package poll.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import app.ui.binding6.EditInputBinding
import app.ui.extensions.getLayoutInflater

class PollAnswerAdapter(
    private val onOptionChange: (Int, String) -> Unit,
) : ListAdapter<PollAnswer, PollAnswerAdapter.PollAnswerViewHolder>(PollAnswerDiffCallback) {

    init {
        // Stable ids come from PollAnswer.id through getItemId, so ids must be unique within the
        // list.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PollAnswerViewHolder =
        PollAnswerViewHolder(parent, onOptionChange = onOptionChange)

    override fun onBindViewHolder(holder: PollAnswerViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemId(position: Int): Long = getItem(position).id.toLong()

    /**
     * Poll answer ViewHolder.
     * */
    class PollAnswerViewHolder(
        parent: ViewGroup,
        private val binding: EditInputBinding = EditInputBinding.inflate(
            parent.getLayoutInflater(),
            parent,
            false
        ),
        private val onOptionChange: (Int, String) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        private lateinit var pollAnswer: PollAnswer

        private val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                // no ops
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // no ops
            }

            override fun afterTextChanged(editable: Editable?) {
                // Re-applies the error from the bound answer, whose duplicateError flag dates from
                // the last bind and does not reflect the newly typed text.
                pollAnswer.showDuplicateError()
                onOptionChange(pollAnswer.id, editable.toString())
            }
        }

        fun bind(pollAnswer: PollAnswer) {
            this.pollAnswer = pollAnswer
            with(binding) {
                // Removing the watcher before setText keeps text set by code from firing
                // onOptionChange; the watcher is added back afterwards.
                input.removeTextChangedListener(textWatcher)
                input.setText(pollAnswer.text)
                // Moves the cursor to the end of the text, for example to position 5 for "Apple".
                input.setSelection(pollAnswer.text.length)
                pollAnswer.showDuplicateError()
                input.addTextChangedListener(textWatcher)
            }
        }

        private fun PollAnswer.showDuplicateError() {
            with(binding) {
                input.error = if (duplicateError) {
                    root.context.getString(R.string.duplicate_option_error)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Diff util for poll answers.
     * */
    private object PollAnswerDiffCallback : DiffUtil.ItemCallback<PollAnswer>() {
        override fun areItemsTheSame(oldItem: PollAnswer, newItem: PollAnswer): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Only duplicateError is compared, so if only the text differs there is no rebind and the
         * input keeps its current text.
         */
        override fun areContentsTheSame(oldItem: PollAnswer, newItem: PollAnswer): Boolean {
            return oldItem.duplicateError == newItem.duplicateError
        }

    }
}
