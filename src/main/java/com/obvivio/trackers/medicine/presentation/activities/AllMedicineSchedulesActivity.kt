/*
 * Shows the user's medicine schedules as a list with an add-medicine row on top, and lets each
 * entry be edited or deleted. onCreate leaves at once if the view model refuses the screen;
 * otherwise it sets up the toolbar, adapters and LiveData observers in that order. onStart asks
 * the view model for medicines, and the medicines observer fills the schedules adapter. A deletion
 * goes from a confirmation dialog through a network check to the view model. The deleted-medicine
 * observer then removes that row and reports back to the view model.
 */
package com.obvivio.trackers.medicine.presentation.activities

import analytics.MedicineAnalytics
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import arch.EventUtils
import com.obvivio.base.BaseBindingActivity
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.trackers.medicine.data.model.Medicine
import com.obvivio.trackers.medicine.presentation.viewmodels.AllMedicineSchedulesViewModel
import databinding.FaDataGroup
import display.ScreenUtils
import viewholder.AddMedicineAdapter
import medicineadapters.MedicineSchedulesAdapter
import recycler.CompositeAdapter

class AllMedicineSchedulesActivity : BaseBindingActivity<FaDataGroup>() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, AllMedicineSchedulesActivity::class.java)
        fun start(context: Context) = context.startActivity(createIntent(context))
    }

    private val viewModel: AllMedicineSchedulesViewModel by viewModels()
    private val concatAdapter = CompositeAdapter()
    /**
     * Set only in setupAdapters, so the observers reach it through safe calls.
     */
    private var adapter: MedicineSchedulesAdapter? = null

    override fun inflateBinding(): FaDataGroup = FaDataGroup.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtils.setup(this, true)

        // Returning right after finish() skips the analytics event, adapters and observers for a
        // screen that is already closing.
        if (!viewModel.canShowScreen()) {
            finish()
            return
        }

        MedicineAnalytics.sendEvent("all_medicines_view")

        setupToolbar()
        setupAdapters()
        subscribeToLiveData()
    }

    override fun onStart() {
        super.onStart()
        // Fetching here instead of in onCreate reloads the list each time the screen becomes
        // visible again, such as on return from AddMedicineActivity.
        viewModel.fetchMedicines()
    }

    private fun setupToolbar() {
        getBinding().toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupAdapters() {
        adapter = MedicineSchedulesAdapter(
            this,
            ::onEditClicked,
            ::onDeleteClicked
        )

        // Adapters show in the order they are added, so the add-medicine row sits above every
        // schedule row.
        concatAdapter.addAdapter(AddMedicineAdapter(this, getString(R.string.addMedicine), ::onAddMedicineClicked))
        adapter?.let { concatAdapter.addAdapter(it) }
        getBinding().recyclerView.adapter = concatAdapter
    }

    private fun onEditClicked(medicine: Medicine) {
        AddMedicineActivity.start(this, medicine, true)
    }

    private fun onAddMedicineClicked() {
        AddMedicineActivity.start(this)
    }

    private fun onDeleteClicked(medicine: Medicine) {
        showDeleteConfirmation(medicine)
    }

    private fun showDeleteConfirmation(medicine: Medicine) {
        AlertDialog.Builder(this).apply {
            setMessage(R.string.deleteMedicineConfirmation)
            setPositiveButton(R.string.delete) { dialog, _ ->
                if (BaseUtils.isNetworkAvailable()) {
                    viewModel.deleteMedicine(medicine)
                    dialog?.dismiss()
                } else {
                    showToast(R.string.noInternetConnection)
                }
            }
            setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog?.dismiss()
            }
        }.create().apply {
            trackDialog(this)
            show()
        }
    }

    private fun subscribeToLiveData() {
        viewModel.apply {
            getMedicinesLiveData().observe(this@AllMedicineSchedulesActivity, EventUtils { medicines: List<Medicine> ->
                adapter?.setMedicines(medicines)
            })
            getDeletedMedicineLiveData().observe(this@AllMedicineSchedulesActivity, EventUtils { medicine: Medicine ->
                adapter?.removeMedicine(medicine)
                // Called only after the row has left the adapter, so the view model hears of the
                // deletion once the list already shows it.
                viewModel.onMedicineDeleted()
            })
            getErrorLiveData().observe(this@AllMedicineSchedulesActivity,
                EventUtils { showToast(R.string.somethingWentWrong) }
            )
        }
    }

    // Toasts shown off the main thread are reported for debugging
    private fun showToast(messageRes: Int) {
        try {
            Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
            // This check runs after show(), so an off-main-thread toast is still attempted and
            // only logged. Any exception from creating or showing it is caught and reported rather
            // than thrown.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Logger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, true)
        }
    }
}
