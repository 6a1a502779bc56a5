package coachfilters

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RadioButton
import coach.booking.NewFilterUIData
import com.obvivio.basic.databinding.FilterSheetBinding
import com.obvivio.basic.expert_selection.paid_user.viewmodel.RalreRiaViewModel

/**
 * The filter sheet of the coach list: it opens over a tint on one filter at a time, lists that
 * filter's options (check boxes for a multi-select filter, radio buttons otherwise), and on apply
 * or clear-all hands the edited filter list to the view model, whose new list refetches coaches.
 */
class FilterBottomSheet {

    private var binding: FilterSheetBinding? = null
    private var container: View? = null
    private var tintView: View? = null
    private var viewModel: RalreRiaViewModel? = null

    /** Working copies of the filters while the sheet is open; nothing reaches the view model until apply. */
    private var editedFilters: List<NewFilterUIData> = emptyList()
    private var shownFilterId: String? = null

    val isShowing: Boolean
        get() = container?.visibility == View.VISIBLE

    fun attach(container: FrameLayout, tintView: View, viewModel: RalreRiaViewModel) {
        this.container = container
        this.tintView = tintView
        this.viewModel = viewModel
        val binding = FilterSheetBinding.inflate(LayoutInflater.from(container.context), container, true)
        this.binding = binding
        binding.applyButton.setOnClickListener { applyShownFilter() }
        binding.clearAllButton.setOnClickListener { clearAllFilters() }
        binding.closeButton.setOnClickListener { dismiss() }
        tintView.setOnClickListener { dismiss() }
        container.visibility = View.GONE
        tintView.visibility = View.GONE
    }

    /** Opens on the filter shown last, or the first filter. */
    fun show() {
        showFilter(shownFilterId)
    }

    fun selectFilter(filterId: String) {
        showFilter(filterId)
    }

    fun dismiss() {
        container?.visibility = View.GONE
        tintView?.visibility = View.GONE
    }

    private fun showFilter(filterId: String?) {
        val binding = binding ?: return
        val filters = viewModel?.getFilterList()?.value.orEmpty()
        if (filters.isEmpty()) return
        editedFilters = filters.map { it.deepCopy() }
        val filter = editedFilters.firstOrNull { it.filterId == filterId } ?: editedFilters.first()
        shownFilterId = filter.filterId
        editedFilters.forEach { it.currentlyShown = it.filterId == filter.filterId }
        bindOptions(binding, filter)
        container?.visibility = View.VISIBLE
        tintView?.visibility = View.VISIBLE
    }

    private fun bindOptions(binding: FilterSheetBinding, filter: NewFilterUIData) {
        val optionsData = filter.filterOptionsUIData
        binding.titleText.text = optionsData.title
        binding.rgRadioFilterOptionsBottomSheet.removeAllViews()
        binding.llCheckFilterOptionsBottomSheet.removeAllViews()
        val context = binding.root.context
        if (optionsData.isMultiSelect) {
            binding.rgRadioFilterOptionsBottomSheet.visibility = View.GONE
            binding.llCheckFilterOptionsBottomSheet.visibility = View.VISIBLE
            optionsData.options.forEach { option ->
                binding.llCheckFilterOptionsBottomSheet.addView(CheckBox(context).apply {
                    text = option.name
                    isChecked = option.isSelected
                    setOnCheckedChangeListener { _, isChecked -> option.isSelected = isChecked }
                })
            }
        } else {
            binding.llCheckFilterOptionsBottomSheet.visibility = View.GONE
            binding.rgRadioFilterOptionsBottomSheet.visibility = View.VISIBLE
            optionsData.options.forEach { option ->
                binding.rgRadioFilterOptionsBottomSheet.addView(RadioButton(context).apply {
                    id = View.generateViewId()
                    text = option.name
                    isChecked = option.isSelected
                    // A single-choice filter keeps exactly the checked option selected.
                    setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) optionsData.options.forEach { it.isSelected = it === option }
                    }
                })
            }
        }
    }

    private fun applyShownFilter() {
        val shown = editedFilters.firstOrNull { it.filterId == shownFilterId }
        shown?.let { it.isApplied = it.filterOptionsUIData.options.any { option -> option.isSelected } }
        viewModel?.setFilterList(editedFilters)
        dismiss()
    }

    private fun clearAllFilters() {
        editedFilters.forEach { filter ->
            filter.isApplied = false
            filter.filterOptionsUIData.options.forEach { it.isSelected = false }
        }
        viewModel?.setFilterList(editedFilters)
        dismiss()
    }
}
