/*
 * Groupie list item for the meal editor's unselected-section empty state. bind sets nothing, so
 * its look comes only from the layout.
 */
package com.obvivio.food_ui.meal_editor.presentation.adapter

import android.view.View
import com.obvivio.basic.R
import com.obvivio.food_ui.databinding.UnselectedSectionEmptyStateBinding
import com.xwray.groupie.viewbinding.BindableItem

class UnselectedSectionEmptyStateVH: BindableItem<UnselectedSectionEmptyStateBinding>() {

    override fun bind(viewBinding: UnselectedSectionEmptyStateBinding, position: Int) {
    }

    /**
     * The layout id comes from the com.obvivio.basic R class. initializeViewBinding binds whatever
     * view Groupie inflates from it.
     */
    override fun getLayout(): Int {
        return R.layout.unselected_section_empty_state_food_ui_databinding
    }

    override fun initializeViewBinding(view: View): UnselectedSectionEmptyStateBinding {
        return UnselectedSectionEmptyStateBinding.bind(view)
    }
}
