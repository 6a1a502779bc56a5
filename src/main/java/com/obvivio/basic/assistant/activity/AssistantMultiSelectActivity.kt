/*
 * A screen for choosing several options from a searchable list, adding typed free-text entries,
 * and returning a composed chat message to the caller. The start method serializes the input data
 * and message to JSON, and extractArguments parses them back. setupViews then wires the adapter,
 * the search field and both buttons. Checked state lives as an is_checked flag on the option
 * JsonObjects shared by the adapter's two lists, and typed entries live in selectedOptions.
 * submitSelection combines both sources, validates the counts, builds the sentence and parameter
 * JSON, and returns them through setResult.
 */
package com.obvivio.basic.assistant.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageExtras
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.model.MultiSelectData
import com.obvivio.basic.utils.ToastUtils
import databinding.IconTextRowBinding
import databinding.SearchResultsBinding
import json.GsonProvider
import com.google.android.material.internal.TextWatcherAdapter

@SuppressLint("DefaultLocale")
class AssistantMultiSelectActivity : ViewBindingFragment<SearchResultsBinding>(),
    OnClickListener {
    companion object {
        fun start(
            context: Activity,
            data: MultiSelectData,
            message: MessageUIModel,
            requestCode: Int
        ) {
            // Both values travel as Gson JSON strings under the keys that extractArguments reads.
            // The caller gets the result in onActivityResult with the given requestCode.
            val intent = Intent(context, AssistantMultiSelectActivity::class.java)
            intent.putExtra("multi_select_data", GsonProvider.getGson().toJson(data))
            intent.putExtra("message", GsonProvider.getGson().toJson(message))
            context.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var multiSelectData: MultiSelectData
    private lateinit var message: MessageUIModel
    private var adapter: SelectionAdapter? = null
    /**
     * Free-text entries added with the add-custom button. Adding never checks for duplicates, so
     * the same text can appear more than once.
     */
    private val selectedOptions = mutableListOf<String>()

    /**
     * Runs when Done is pressed. It stays on screen after showing a toast, or returns without
     * setting a result, whenever a check below fails.
     */
    private fun submitSelection() {
        val checkedOptions = adapter?.getCheckedOptions() ?: emptyList()
        val checkedTexts = checkedOptions.map { it.get("text").asString }.toSet()
        // Custom entries come first, then checked texts. The toSet only merges duplicate checked
        // texts, so a typed text equal to a checked one is counted twice.
        val allOptions = selectedOptions.plus(checkedTexts)

        // For example, with a minimum of 2 and a single choice, a toast appears and nothing is
        // returned.
        if (allOptions.size < multiSelectData.minSelectionCount) {
            ToastUtils.showMessage(getString(R.string.toast_min_selection, multiSelectData.minSelectionCount))
            return
        } else if (multiSelectData.maxSelectionCount != 0) {
            if (allOptions.size > multiSelectData.maxSelectionCount) {
                ToastUtils.showMessage(getString(R.string.toast_max_selection, multiSelectData.maxSelectionCount))
                return
            }
        }

        // Without a positive message format, the screen stays open and returns nothing.
        val positiveMessageFormat = message.messageExtras?.extras?.actionableView?.positiveMessage ?: return
        // Joins the choices as natural language: "a" stays "a", two become "a and b", and three
        // become "a, b and c".
        val buildString = if (allOptions.isEmpty()) {
            ""
        } else if (allOptions.size == 1) {
            allOptions.first().toString()
        } else {
            val builder = StringBuilder()
            // Append the first element
            builder.append(allOptions.first())
            // Append subsequent elements with ', ' and add ' and ' before the last element
            for (i in 1 until allOptions.size) {
                builder.append(
                    if (i == allOptions.size - 1) {
                        " and ${allOptions[i]}"
                    } else {
                        ", ${allOptions[i]}"
                    }
                )
            }
            builder.toString()
        }
        val positiveMessage = if (positiveMessageFormat.contains("{}")) {
            positiveMessageFormat.replace("{}", buildString)
        } else {
            positiveMessageFormat + buildString
        }
        val messageUIModel = MessageUIModel(positiveMessage)
        // The cast throws if positiveContext holds some other type. A null or missing context ends
        // the method without a result.
        val context =
            message.messageExtras?.extras?.actionableView?.positiveContext as JsonObject?
                ?: return
        // Existing parameters are kept, and selected_options is added to them. The context object
        // is modified in place before being sent back.
        val params = context.get("parameters")?.asJsonObject ?: JsonObject()
        params.add("selected_options", buildSelectedOptionsJson())
        context.add("parameters", params)
        val messageExtras = MessageExtras()
        messageExtras.context = listOf(context)
        messageUIModel.messageExtras = messageExtras
        val intent = Intent()
        // The caller reads the composed message from the "message_ui_model" extra.
        intent.putExtra("message_ui_model", GsonProvider.getGson().toJson(messageUIModel))
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Typed entries become objects whose text and value are both the entered string, tagged with
     * customEntityType. Checked options follow them in allOptions order.
     */
    private fun buildSelectedOptionsJson(): JsonElement {
        val jsonArray = JsonArray()
        for (option in selectedOptions) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("type", multiSelectData.customEntityType)
            jsonObject.addProperty("text", option)
            jsonObject.addProperty("value", option)
            jsonArray.add(jsonObject)
        }
        adapter?.getCheckedOptions()?.forEach {
            // These are the adapter's own objects, so they lose their is_checked flag here.
            // submitSelection calls this just before finishing.
            it.remove("is_checked")
            jsonArray.add(it)
        }
        return jsonArray
    }

    private fun setupViews() {
        // capitalize only upper-cases the first character.
        binding.tvHeader.text = multiSelectData.header.capitalize()
        binding.tvAddCustomHint.text = multiSelectData.addCustomEventHint
        binding.tvAddCustom.text = multiSelectData.addCustomEventButtonText
        // Both views use this activity as their listener, and onClick tells them apart by view id.
        binding.tvAddCustom.setOnClickListener(this)
        binding.btnDone.setOnClickListener(this)

        binding.rvOptions.layoutManager = LinearLayoutManager(this)
        val options = multiSelectData.options
        adapter = SelectionAdapter(
            options,
            object : SearchResultListener {
                override fun onSearchResults(searchResults: MutableList<JsonObject>) {
                    // The empty-result layout only applies when free text is allowed. When it is
                    // not, an empty filter simply shows an empty list.
                    if (multiSelectData.allowFreeText) {
                        // With no matches, the add-custom header and a not-found message naming
                        // the query replace the list. Done also becomes visible.
                        if (searchResults.isEmpty()) {
                            binding.tvHeader.text = multiSelectData.addCustomEventHeader.capitalize()
                            binding.tvNoResults.text = getString(R.string.search_query_not_found, binding.etSearch.text.toString())
                            binding.rvOptions.visibility = View.GONE
                            binding.btnDone.visibility = View.VISIBLE
                        } else {
                            binding.tvHeader.text = multiSelectData.header.capitalize()
                            binding.rvOptions.visibility = View.VISIBLE
                            // Done stays hidden while matches are listed.
                            binding.btnDone.visibility = View.GONE
                        }
                    }
                }

                override fun onSelectionChanged() {
                    updateSelectedSummary()
                }
            }
        )
        binding.rvOptions.adapter = adapter
        binding.etSearch.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Every keystroke refilters the list against the full option set.
                adapter?.filter(s.toString())
            }
        })
    }

    /**
     * Shows the first chosen name plus a count of the rest. A checked option's text is preferred
     * over a typed entry.
     */
    private fun updateSelectedSummary() {
        binding.layoutSummary.visibility = View.VISIBLE
        val activeSelections: MutableList<JsonObject>? = adapter?.getCheckedOptions()
        // The summary row is hidden when nothing is chosen or the adapter is not yet created.
        if (activeSelections == null || (activeSelections.isEmpty() && selectedOptions.isEmpty())) {
            binding.layoutSummary.visibility = View.GONE
            return
        }
        var summary = if (activeSelections.isEmpty()) {
            if (selectedOptions.isEmpty())
                return
            selectedOptions[0]
        } else {
            activeSelections[0].get("text").asString
        }
        val size = activeSelections.size + selectedOptions.size
        // For example, one checked option plus two typed entries gives size 3, so the summary is
        // the checked text followed by the other-items string with 2.
        if (size > 1) {
            summary += " ${getString(R.string.summary_other_items, size - 1)}"
        }
        binding.tvSummary.text = summary
        // Each summary update also dismisses the keyboard.
        KeyboardUtils.hideKeyboard(this)
    }

    override fun inflateBinding() = SearchResultsBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        multiSelectData = GsonProvider.getGson().fromJson(
            arguments.getString("multi_select_data"),
            MultiSelectData::class.java
        )
        message = GsonProvider.getGson().fromJson(arguments.getString("message"), MessageUIModel::class.java)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.tvAddCustom.id -> {
                val text = binding.etSearch.text.toString()
                // Only a completely empty field is rejected, so whitespace-only text is accepted.
                // The search field is not cleared after adding.
                if (text.isEmpty()) {
                    ToastUtils.showMessage(getString(R.string.custom_event_not_allowed))
                    return
                }
                selectedOptions.add(text)
                updateSelectedSummary()
            }

            binding.btnDone.id -> {
                submitSelection()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setupViews reads the lateinit multiSelectData, so the arguments must already be parsed
        // by this point.
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // setupViews reads the lateinit multiSelectData, so the arguments must already be parsed
        // by this point.
        setupViews()
    }

    @StabilityInferred(parameters = 0)
    class SelectionAdapter(
        displayedOptions: MutableList<JsonObject>,
        private val searchResultListener: SearchResultListener
    ) : RecyclerView.Adapter<SelectionAdapter.OptionViewHolder>(), OnClickListener {
        private var displayedOptions: MutableList<JsonObject> = displayedOptions
        private val allOptions: MutableList<JsonObject> = mutableListOf()

        init {
            // Any incoming is_checked value is overwritten, so every option starts unchecked.
            displayedOptions.forEach { it.addProperty("is_checked", false) }
            allOptions.addAll(displayedOptions)
        }

        /**
         * Copies each displayed flag onto the allOptions entries with the same text, then returns
         * the checked ones in allOptions order. Options that share a text all end up with the flag
         * of the last displayed one.
         */
        fun getCheckedOptions(): MutableList<JsonObject> {
            displayedOptions.forEach { displayedOption ->
                val isChecked = displayedOption.get("is_checked").asBoolean
                allOptions.forEach { allOption ->
                    if (allOption.get("text").asString == displayedOption.get("text").asString) {
                        allOption.addProperty("is_checked", isChecked)
                    }
                }
            }
            return allOptions.filter { it.get("is_checked").asBoolean }.toMutableList()
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            holder.bind(displayedOptions[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val binding = IconTextRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return OptionViewHolder(binding, this)
        }

        override fun getItemCount() = displayedOptions.size

        override fun onClick(v: View?) {
            (v?.tag as Int?)?.let {
                val option = displayedOptions[it]
                option.addProperty("is_checked", !option.get("is_checked").asBoolean)
                searchResultListener.onSelectionChanged()
                notifyItemChanged(it)
            }
        }

        fun filter(searchString: String) {
            // A blank query shows the allOptions list itself. Any other query builds a new list of
            // case-insensitive substring matches.
            displayedOptions = if (searchString.isBlank()) {
                allOptions
            } else {
                allOptions.filter { option ->
                    val text = option.get("text").asString
                    text.contains(searchString, ignoreCase = true)
                }.toMutableList()
            }
            // The activity adjusts its layout for the new results before every row is rebound.
            searchResultListener.onSearchResults(displayedOptions)
            notifyDataSetChanged()
        }

        @StabilityInferred(parameters = 0)
        class OptionViewHolder(
            private val binding: IconTextRowBinding,
            private val clickListener: OnClickListener
        ) : RecyclerView.ViewHolder(binding.root) {

            init {
                binding.root.setOnClickListener(clickListener)
            }

            fun bind(option: JsonObject, itemPosition: Int) {
                val text = option.get("text").asString
                binding.labelText.text = text.capitalize()
                if (option.get("is_checked").asBoolean) {
                    binding.iconImage.setImageResource(R.drawable.ic_checkbox_checked)
                } else {
                    binding.iconImage.setImageResource(R.drawable.ic_checkbox_unchecked)
                }
                // The position is stored on the row so the adapter's onClick can find the option
                // in displayedOptions.
                binding.root.tag = itemPosition
            }
        }
    }

    /**
     * Callbacks the adapter uses to tell the activity about filter results and checkbox toggles.
     */
    interface SearchResultListener {
        fun onSearchResults(searchResults: MutableList<JsonObject>)
        fun onSelectionChanged()
    }
}
