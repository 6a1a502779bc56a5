/*
 * Lets the user add or update one measurement value while a graph fragment for that measurement is
 * shown. The MeasurementDisplayModel in the launch extras supplies the measurement, its current
 * value and its category. These are handed to RenmeNexEditViewModel, and the screen switches
 * between an input view and a result view. Plus and minus controls move the value in steps of 0.5,
 * and the save control passes the typed text to the view model. The status of the view model's
 * valueLiveData then drives the progress dialog, error toasts and the return to the result view.
 */
package com.obvivio.basic.renmenex.presentation

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import androidx.activity.viewModels
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.NumberFormats
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.renmeNex.data.model.Measurement
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel
import config.RequestConfigBuilder
import app.binding3.ToolbarScreenBinding
import java.text.NumberFormat
import java.util.Locale
import app.core.resource.Resource

class AddRenmeNexActivity : AddRenmeNexBaseActivity<ToolbarScreenBinding>(),
    View.OnClickListener {

    /**
     * The viewModels delegate scopes the view model to this activity, so it survives configuration
     * changes.
     */
    private val viewModel: RenmeNexEditViewModel by viewModels()

    private var measurement: Measurement? = null
    private var measurementDisplayModel: MeasurementDisplayModel? = null

    override val optInForEdgeToEdge = true
    override val applyTopInset = true
    override val applyBottomInset = true

    /**
     * Null means there is no entry yet; a stored value of 0 is turned into null in
     * extractArguments.
     */
    private var currentValue: Float? = null

    /**
     * Set to exactly two fraction digits in onCreate, so 2.5 is shown as 2.50 with the locale's
     * decimal separator.
     */
    private val numberFormat: NumberFormat = NumberFormats.getFormat()

    override fun inflateBinding() = ToolbarScreenBinding.inflate(layoutInflater)

    @Suppress("DEPRECATION")
    override fun extractArguments(arguments: Bundle) {
        // API 33 and above use the typed getParcelable; older versions fall back to the deprecated
        // untyped call.
        measurementDisplayModel =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable("measurement", MeasurementDisplayModel::class.java)
            } else {
                arguments.getParcelable("measurement")
            }
        measurement = measurementDisplayModel?.measurement
        currentValue = measurementDisplayModel?.value
        // A zero value counts as no entry, so the input view shows the add title and leaves the
        // field empty.
        if (currentValue == 0f) {
            currentValue = null
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            binding.titleText.id -> {
                // The title text doubles as the save control; the raw field text goes to the view
                // model unparsed.
                viewModel.saveValue(binding.searchInput.text.toString())
            }

            binding.statusText.id -> {
                showInputView()
            }

            binding.menuIcon.id -> {
                // Typed text takes precedence over the stored value when present
                val current = binding.searchInput.text.toString().let { if (it.isNotBlank()) it.toFloatOrNull() else currentValue }
                // Blank text with no stored value, or text that does not parse as a Float,
                // restarts at 0.5 (written with toString as "0.5"); typed 2.25 becomes 2.75 and is
                // shown formatted.
                if (current == null) {
                    currentValue = .5f
                    binding.searchInput.setText(currentValue.toString())
                } else {
                    setCurrentValue(current + .5f)
                }
            }

            binding.backIcon.id -> {
                val current = binding.searchInput.text.toString().let { if (it.isNotBlank()) it.toFloatOrNull() else currentValue }
                // Null or zero only sets the field to 0 and leaves the text alone; otherwise the
                // step is clamped, so 0.3 becomes 0 rather than -0.2.
                if (current == null || current == 0f) {
                    currentValue = 0f
                } else {
                    setCurrentValue((current - .5f).coerceAtLeast(0f))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        numberFormat.minimumFractionDigits = 2
        numberFormat.maximumFractionDigits = 2

        // Requests dark status-bar icons, using the insets controller from API 30 and the
        // deprecated visibility flag before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rootView.windowInsetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            )
        } else {
            @Suppress("DEPRECATION")
            rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // A missing measurement gives id 0, and a missing category gives an empty string.
        viewModel.initMeasurement(measurement?.id ?: 0, currentValue, measurementDisplayModel?.category ?: "")
        binding.toolbar.let {
            setSupportActionBar(it)
            supportActionBar?.let { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.title = measurement?.name
            }
        }
        binding.titleText.setOnClickListener(this)
        binding.statusText.setOnClickListener(this)
        binding.menuIcon.setOnClickListener(this)
        binding.backIcon.setOnClickListener(this)
        observeData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        if (item.itemId == android.R.id.home) {
            ViewUtils.hideKeyboard(binding.searchInput)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun observeData() {
        openGraphFragment()

        viewModel.valueLiveData.observe(this) {
            onSaveResult(this@AddRenmeNexActivity, it)
        }

        binding.infoText.setText(measurementDisplayModel?.measurement?.unit)

        // The view model decides the first view: the result view if it holds a selected value, the
        // input view otherwise.
        if (viewModel.hasSelectedValue()) {
            showResultView()
        } else {
            showInputView()
        }
    }

    private fun onSaveResult(activity: AddRenmeNexActivity, resource: Resource<*>?) {
        // Dispatches on the status string; a null resource or any other status is ignored.
        when (resource?.status) {
            "loading" -> {
                activity.startProgressDialog("", "Saving...", false)
            }

            "error" -> {
                activity.dismissProgressDialog()
                if (resource?.message == null) {
                    ToastUtils.showMessage(R.string.some_error_occured)
                } else {
                    ToastUtils.showMessage(resource.message)
                }
            }

            "success" -> {
                activity.dismissProgressDialog()
                RequestConfigBuilder(activity).setResetCache(true)
                // The cast throws if data is a non-Float value; null data clears the shown value.
                currentValue = resource?.data as Float?
                showResultView()
                ViewUtils.hideKeyboard(binding.searchInput)
            }
        }
    }

    private fun openGraphFragment() {
        FragmentUtils.replaceFragment(
            supportFragmentManager,
            RenmeNexGraphFragment.create(
                measurement?.id?.toLong() ?: 0,
                measurement?.name,
                measurement?.unit
            ),
            R.id.fragmentContainer,
        )
    }

    /**
     * Shows the input controls and hides the result, pre-filling the field with the formatted
     * value if there is one. The title reads add or update depending on whether a value exists,
     * upper-cased in the default locale.
     */
    private fun showInputView() {
        binding.run {
            bottomBar?.visibility = View.VISIBLE
            subtitleText?.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the footer's space so the layout does not shift.
            footerText?.visibility = View.INVISIBLE
            titleText?.visibility = View.VISIBLE
            statusText?.visibility = View.GONE

            currentValue?.let {
                searchInput.setText(numberFormat.format(it))
            }

            ViewUtils.showKeyboard(searchInput)
            if (currentValue == null) {
                titleText.text = getString(R.string.add_todays_entry, measurement?.name).uppercase(Locale.getDefault())
            } else {
                titleText.text =
                    getString(R.string.update_todays_entry, measurement?.name).uppercase(Locale.getDefault())
            }
            // Moves the cursor to the end of the pre-filled text.
            searchInput.setSelection(searchInput.text.length)
        }
    }

    /**
     * Hides the input controls and shows the saved value, formatted, in the footer.
     */
    private fun showResultView() {
        binding.run {
            bottomBar?.visibility = View.INVISIBLE
            subtitleText?.visibility = View.VISIBLE
            footerText?.visibility = View.VISIBLE

            footerText.text = currentValue?.let { numberFormat.format(it) }

            titleText?.visibility = View.GONE
            statusText?.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps the field and the stored value in step and puts the cursor after the new text.
     */
    private fun setCurrentValue(value: Float) {
        currentValue = value
        binding.searchInput.setText(numberFormat.format(value))
        binding.searchInput.setSelection(binding.searchInput.text.length)
    }

    companion object Launcher {
        /**
         * Stores the model under the "measurement" key that extractArguments reads back.
         */
        fun start(context: Context, measurement: MeasurementDisplayModel) {
            Intent(context, AddRenmeNexActivity::class.java).apply {
                putExtra("measurement", measurement)
            }.also(context::startActivity)
        }
    }
}
