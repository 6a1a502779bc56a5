/*
 * Shows health measurements in a recycler view, fed by the list view model's measures. Depending
 * on its launch arguments, it also logs a reminder click or forwards to the weight progress screen
 * and finishes. Loading, success and error states drive a progress dialog, the adapter and an
 * error toast. The list reloads on each start and whenever an event bus CountedState with a
 * positive count arrives, so the activity registers with the bus in onCreate and unregisters in
 * onDestroy.
 */
package com.obvivio.basic.renmenex.presentation

import renmenex.adapter.MeasurementAdapter
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import app.binding.RecyclerToolbarBinding
import com.obvivio.base.BaseApplication.AppComponentHolder
import com.obvivio.base.UiState
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.renmeNex.data.model.Measurement
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel
import com.obvivio.renmeNex.presentation.RenmeNexListViewModel
import support.compose.CountedState
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import viewutils.EdgeToEdgeUtils
import com.obvivio.basic.renmenex.presentation.HealthLogsBaseActivity

class HealthLogsActivity : HealthLogsBaseActivity<RecyclerToolbarBinding>() {

    private val renmeNexViewModel: RenmeNexListViewModel by viewModels()

    private var isFromDeepLink = true

    override fun inflateBinding(): RecyclerToolbarBinding =
        RecyclerToolbarBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        val source = arguments.getString("source", null)
        // An absent isFromDeepLink argument reads as true, so unless the source is reminder the
        // screen forwards and finishes.
        isFromDeepLink = DeepLinkUtils.getBooleanFromDeepLinkDefault(arguments, "isFromDeepLink", true)
        // The reminder branch is tested first, so a reminder launch is only logged and stays on
        // this screen even when isFromDeepLink is true.
        when {
            "reminder".equals(source, ignoreCase = true) -> {
                ReminderUtils.sendReminderClickedEvent(
                    "health_log",
                    arguments.getString("header", null)
                )
            }
            // Deep links are forwarded to the weight progress screen
            isFromDeepLink -> {
                AppComponentHolder.getInstance().openUrl(
                    this,
                    "hmein://activity/WeightProgressActivity",
                    null
                )
                finish()
            }
        }
    }

    override val applyTopInset: Boolean = true

    override val applyBottomInset: Boolean = true

    override val optInForEdgeToEdge: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeUtils.enableEdgeToEdge(this, true)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        EventBusHelper.register(this)
        setupObservers()
    }

    private fun setupObservers() {

        val adapter = MeasurementAdapter(this)
        binding.recyclerView.adapter = adapter

        // refresh() runs before observing, and LiveData hands its latest value to an observer when
        // it attaches, so a state posted by refresh() is still delivered.
        renmeNexViewModel.refresh()
        renmeNexViewModel.getMeasures().observe(this) { state ->
            handleState(adapter,state)
        }
    }

    private fun handleState(adapter: MeasurementAdapter, state: UiState<List<MeasurementDisplayModel>>) {
        when (state) {
            is UiState.Error -> {
                // Any error dismisses the dialog, shows a toast and closes the screen, with no
                // retry.
                dismissProgressDialog()
                ToastUtils.showMessage(R.string.error_msg)
                finish()
            }
            UiState.Loading -> {
                startProgressDialog("", getString(R.string.please_wait), true)
            }
            is UiState.Success -> {
                adapter.setItems(state.data)
                dismissProgressDialog()
            }
        }
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CountedState) {
        // Only a positive count triggers a reload, and a zero or negative count is ignored.
        if (event.count > 0) {
            renmeNexViewModel.updateMeasures()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start, so measures changed while another screen was in front appear on
        // return.
        renmeNexViewModel.updateMeasures()
    }

    companion object
}
