/*
 * Builds a radio group of diet-preference cards from the stored options and reports the chosen one
 * to a host listener. Each option is inflated asynchronously. Once its row view is ready, the
 * inflate callback labels it, adds an icon when one is mapped, attaches the card to the group and
 * wires its checked state. The host that receives the choices is resolved in onAttach, before any
 * card can be checked.
 */
package com.obvivio.basic.diet_plan

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import app.binding3.ImageTextRowBinding
import app.binding3.RadioGroupBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.basic.R
import com.obvivio.basic.persistence.ProfileExtrasPref
import widgets.selectable.CardRadioButton

class DietPreferenceFragment : BaseBindingFragment<RadioGroupBinding>() {

    interface PreferenceSelectionListener {
        fun onPreferenceSelected(selectedPreference: String)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RadioGroupBinding {
        return RadioGroupBinding.inflate(inflater, container, false)
    }

    override fun inflatePreferenceOptions() {
        (context ?: return).apply {
            val options = ProfileExtrasPref.getInstance().getDietPreferenceOptions()
            val selectedPreference = ProfileExtrasPref.getInstance().getDietPreference()
            // One inflater is shared by every card built in the loop below.
            val asyncLayoutInflater = AsyncLayoutInflater(this)
            val inflateListener = object : CardRadioButton.InflateChildListener{
                override fun onInflateChild(
                    parent: CardRadioButton,
                    child: View,
                    tag: Any?
                ) {
                    val imageTextBinding = ImageTextRowBinding.bind(child)
                    (tag as? String)?.let { option ->
                        imageTextBinding.label.text = option
                        // Options missing from preferenceIcons get no start icon.
                        preferenceIcons[option]?.let { icon ->
                            imageTextBinding.iconStart.setImageResource(icon)
                        }

                        // A card joins the group only after its child view has inflated.
                        binding.radioGroup.addView(parent)

                        parent.changeListener = object: CardRadioButton.CheckedStateListener {
                            override fun onChecked() {
                                imageTextBinding.iconEnd?.visibility = View.VISIBLE
                                listener?.onPreferenceSelected(option)
                            }

                            override fun onUnchecked() {
                                imageTextBinding.iconEnd?.visibility = View.GONE
                            }
                        }

                        // Re-checks the card that matches the saved preference.
                        if (selectedPreference == option) {
                            parent.isChecked = true
                        }
                    }
                }
            }
            // A null options list builds no cards.
            for (preference in options ?: emptyList()) {
                CardRadioButton(this, asyncLayoutInflater, R.layout.image_text_row, null, preference, inflateListener)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When there is a parent fragment, only that fragment is considered, even if it is not a
        // listener and the activity is.
        if (parentFragment != null) {
            if (parentFragment is PreferenceSelectionListener) {
                listener = parentFragment as PreferenceSelectionListener
            }
        } else if (activity is PreferenceSelectionListener) {
            listener = activity as PreferenceSelectionListener
        }
    }

    /**
     * Stays null when no host implements PreferenceSelectionListener, so selections are then not
     * reported.
     */
    private var listener: PreferenceSelectionListener? = null

    /**
     * Icons are keyed by the exact option strings, so any change in case or spelling drops the
     * icon.
     */
    private val preferenceIcons = mapOf(
        "Vegetarian" to R.drawable.ic_vegetarian,
        "Eggetarian" to R.drawable.ic_eggetarian,
        "Non-Vegetarian" to R.drawable.ic_non_vegetarian
    )

    companion object {
        fun newInstance(): DietPreferenceFragment {
            return DietPreferenceFragment()
        }
    }
}
