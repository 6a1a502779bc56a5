/*
 * Shows a list of medicine units from the view model and hands the one the user picks back to the
 * calling activity. onCreate builds the adapter around the view model, wires the toolbar's back
 * arrow, attaches the adapter and only then starts observing. New unit lists go into the adapter.
 * When selectedUnit emits, its id and name go into a result intent and the screen closes.
 */
package com.obvivio.trackers.medicine.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.binding.ListToolbarBinding
import analytics.ChangeObserver
import com.obvivio.base.BindingActivity
import com.obvivio.trackers.medicine.presentation.viewmodels.MedicineUnitListViewModel
import viewholder.MedicineUnitAdapter as UnitAdapter

class MedicineUnitSelectorActivity : BindingActivity<ListToolbarBinding>() {

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, MedicineUnitSelectorActivity::class.java)
        }
    }

    private val viewModel: MedicineUnitListViewModel by viewModels()
    /**
     * Set in onCreate before the observers are registered, and never cleared afterwards.
     */
    private var adapter: UnitAdapter? = null

    override fun inflateBinding(): ListToolbarBinding {
        return ListToolbarBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        adapter = UnitAdapter(this, viewModel)

        binding.listToolbar.setNavigationOnClickListener { onBackClicked() }
        binding.listRecyclerView.adapter = adapter

        observeViewModel()
    }

    /**
     * Closing here sets no result, so a caller that started this screen for a result gets
     * RESULT_CANCELED.
     */
    private fun onBackClicked() {
        finish()
    }

    private fun observeViewModel() {
        viewModel.unitList.observe(this, ChangeObserver { units ->
            adapter?.setUnits(units)
        })

        viewModel.selectedUnit.observe(this, ChangeObserver { unit ->
            // Return the selected unit to the caller
            val intent = Intent()
            intent.putExtra("medicine_unit_id", unit.unitId)
            intent.putExtra("medicine_unit_name", unit.unitName)
            // The result is set before finish so that it goes back with the closing activity.
            setResult(RESULT_OK, intent)
            finish()
        })
    }
}
