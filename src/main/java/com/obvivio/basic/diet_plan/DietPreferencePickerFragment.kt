/*
 * Shows one selectable row for each stored diet preference. Each row is inflated asynchronously
 * and joins the container only inside its inflate callback, where its name, icon and selection
 * listener are also set. The listener is resolved in onAttach, from the parent fragment or else
 * the activity, and receives the row's name whenever that row confirms its selection. The row
 * equal to the saved preference is checked as soon as it is inflated.
 */
package com.obvivio.basic.diet_plan

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.widgets.hme_selectable_button.SelectableButton
import com.obvivio.basic.R
import com.obvivio.basic.databinding.DietPreferencePickerBinding
import com.obvivio.basic.databinding.SelectableItemBinding
import com.obvivio.basic.persistence.ProfileExtrasPref

/**
 * A [androidx.fragment.app.Fragment] when added, shows a list of [SelectableButton] of various options
 * of [ProfileExtrasPref.getPreferencesList] and provides listener on preference changes.
 * The listener is triggered only when a [SelectableButton] under this fragment confirms its selection.
 */
class DietPreferencePickerFragment : BaseViewBindingFragment<DietPreferencePickerBinding>() {

    companion object {

        fun create(): DietPreferencePickerFragment = DietPreferencePickerFragment()
    }

    /**
     * Stays null when neither host implements the interface, in which case confirmations only
     * toggle the row indicator.
     */
    private var listener: OnPreferenceSelectedListener? = null

    /**
     * Keys must equal the preference strings exactly, so a name missing here leaves the row's icon
     * as the layout sets it.
     */
    private val preferenceIcons = mapOf(
            "Vegetarian" to R.drawable.ic_vegetarian,
            "Eggetarian" to R.drawable.ic_eggetarian,
            "Non-Vegetarian" to R.drawable.ic_non_vegetarian

    )


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DietPreferencePickerBinding {
        return DietPreferencePickerBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // When the fragment has no context, no rows are built.
        val context = context ?: return

        val preferences = ProfileExtrasPref.getInstance().getAllDietPrefs()
        val currentPreference = ProfileExtrasPref.getInstance().getDietPreference()

        val inflater = AsyncLayoutInflater(context)
        // A null list from the preference store builds no rows.
        for (preference in preferences.orEmpty()) {
            SelectableButton(context, inflater, R.layout.selectable_item, null, preference, object : SelectableButton.SelectableButtonInflateCallback {
                override fun onInflated(parent: SelectableButton, child: View, arg: Any?) {
                    val binding = SelectableItemBinding.bind(child)
                    // An arg that is not a String drops the row, so it is never added to the
                    // container.
                    val preferenceName = arg as? String ?: return

                    binding.tvPreferenceName.text = preferenceName
                    preferenceIcons[preferenceName]?.let { binding.ivPreferenceIcon.setImageResource(it) }

                    // Adds the SelectableButton wrapper, not the inflated child, to the container.
                    // The outer binding must be qualified because the row's local binding shadows
                    // the name.
                    this@DietPreferencePickerFragment.binding.preferencesContainer.addView(parent)

                    parent.setChangeListener(object : SelectableButton.SelectionListener {
                        override fun onSelectionConfirmed() {
                            // selectedIndicator is nullable in the binding, so the visibility
                            // change is skipped where the layout has no indicator.
                            binding.selectedIndicator?.visibility = View.VISIBLE
                            listener?.onPreferenceSelected(preferenceName)
                        }

                        override fun onSelectionCleared() {
                            binding.selectedIndicator?.visibility = View.GONE
                        }
                    })

                    // The change listener is attached before this check, so any callback that
                    // setChecked triggers already reaches it.
                    if (currentPreference == preferenceName) {
                        parent.setChecked(true)
                    }
                }
            })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // When a parent fragment exists, the activity is never consulted, even if that parent does
        // not implement the listener.
        val parent = parentFragment
        if (parent != null) {
            if (parent is OnPreferenceSelectedListener) {
                listener = parent
            }
        } else if (activity is OnPreferenceSelectedListener) {
            listener = activity as OnPreferenceSelectedListener
        }
    }

    interface OnPreferenceSelectedListener {
        /**
         * Called when a preference button confirms its selection.
         * @param selectedPreference: The name of selected button.
         */
        fun onPreferenceSelected(selectedPreference: String)
    }

}
