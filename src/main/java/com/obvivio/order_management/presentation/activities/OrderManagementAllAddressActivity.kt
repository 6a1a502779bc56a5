/*
 * Shows the addresses already saved for the user's products and lets the user edit one or confirm
 * them all. Addresses are requested from the view model on create and on each new intent. Two
 * LiveData observers share one progress dialog and the error toasts. Confirming fetches a name
 * that is opened as a deep link before the activity finishes, and an empty product list also
 * finishes it. Since back presses are ignored, the user leaves through the toolbar's home button
 * and its exit dialog, or by confirming.
 */
package com.obvivio.order_management.presentation.activities

import adapter.AddressListAdapter
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.BaseActivity
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.order_management.data.model.AddressCollectionConfig
import com.obvivio.order_management.data.model.AllProductAddress
import com.obvivio.order_management.presentation.viewmodels.OrderManagementAllAddressViewModel
import location.AddressAnalytics
import res.DeviceUtils2

/** Activity for listing and managing previously entered order addresses. */
class OrderManagementAllAddressActivity : BaseActivity(), AddressListAdapter.OnProductEditListener {

    companion object Launcher {
        private const val KEY_IS_FROM_DEEPLINK = "is_from_deeplink"
        private const val KEY_PRODUCT_INTRO_CONFIG = "product_intro_config"
        private const val KEY_PRO_PRODUCT_NAME = "pro_product_name"

        /**
         * Puts no product name extra, so extractArguments reads null for it, and fetchAddresses
         * then receives null.
         */
        fun start(
            context: Context,
            isFromDeeplink: Boolean? = false,
            addressCollectionIntroConfig: AddressCollectionConfig? = null
        ) {
            context.startActivity(
                Intent(context, OrderManagementAllAddressActivity::class.java).apply {
                    putExtra(KEY_IS_FROM_DEEPLINK, isFromDeeplink)
                    putExtra(KEY_PRODUCT_INTRO_CONFIG, addressCollectionIntroConfig)
                }
            )
        }
    }

    override fun getDefaultLayout(): Int = R.layout.activityAllAddress

    private val viewModel: OrderManagementAllAddressViewModel by viewModels()

    /**
     * Holds only until extractArguments overwrites it from the launch bundle.
     */
    private var isFromDeeplink: Boolean = true
    private var introConfig: AddressCollectionConfig? = null
    private var proProductName: String? = null

    override fun extractArguments(arguments: Bundle) {
        // A missing extra counts as a deep-link launch, while start's own default passes false.
        isFromDeeplink = arguments.getBoolean(KEY_IS_FROM_DEEPLINK, true)
        // From API 33 the type-checked getParcelable overload is used; older releases fall back to
        // the untyped, deprecated one.
        introConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(KEY_PRODUCT_INTRO_CONFIG, AddressCollectionConfig::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable(KEY_PRODUCT_INTRO_CONFIG)
        }
        proProductName = arguments.getString(KEY_PRO_PRODUCT_NAME)
    }

    /* --- Lifecycle --- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // The safe call means no confirm action is wired if the layout has no such view.
        findViewById<TextView>(R.id.confirmButton)?.setOnClickListener {
            AddressAnalytics.sendAddressAction("confirm_addresses")
            AddressAnalytics.sendUserAction("address_saved_confirm_clicked")
            viewModel.fetchName()
        }

        // Observers are attached before the fetch starts, so its Loading state reaches
        // handleAddressState.
        observeViewModel()
        viewModel.fetchAddresses(proProductName)
        AddressAnalytics.sendScreenView("address_saved_screen")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reloads with the name stored at creation; the incoming intent's extras are not read
        // here.
        viewModel.fetchAddresses(proProductName)
    }

    /**
     * Leaving super uncalled swallows the system back press entirely.
     */
    override fun onBackPressed() {
        // Disabled
    }

    /* --- Observers --- */

    private fun observeViewModel() {
        viewModel.allAddressesStatus.observe(this, ::handleAddressState)
        viewModel.nameStatus.observe(this, ::handleSaveState)
    }

    /**
     * Every non-loading branch dismisses the dialog opened by Loading, and handleSaveState shares
     * that same dialog.
     */
    private fun handleAddressState(status: UiState<*>) {
        when (status) {
            is UiState.Loading -> {
                startProgressDialog(getString(R.string.progressMessage), "", false)
            }
            is UiState.Error -> {
                dismissProgressDialog()
                showShortToast(getString(R.string.genericError))
            }
            is UiState.Success<*> -> {
                dismissProgressDialog()
                // The cast throws if the view model ever posts data of another type.
                populateProducts(status.data as AllProductAddress)
            }
        }
    }

    private fun handleSaveState(status: UiState<*>) {
        when (status) {
            is UiState.Loading -> {
                startProgressDialog(getString(R.string.progressMessage), "", false)
            }
            is UiState.Error -> {
                dismissProgressDialog()
                showShortToast(getString(R.string.genericError))
            }
            is UiState.Success<*> -> {
                dismissProgressDialog()
                val name = status.data as String
                // A blank name skips the deep link, but finish still runs, so confirming always
                // closes the screen on success.
                if (!name.isBlank()) {
                    BaseApplication.AppComponentHolder.getInstance().openDeepLink(this, name, null)
                }
                finish()
            }
        }
    }

    /* --- Logic --- */

    private fun populateProducts(allProductAddress: AllProductAddress) {
        val products = allProductAddress.products
        // A null or empty list shows the error toast, logs the message and closes the screen.
        if (!products.isNullOrEmpty()) {
            val recyclerView: RecyclerView? = findViewById(R.id.productList)
            if (recyclerView != null) {
                // Each success installs a fresh layout manager and adapter, replacing any list
                // shown before.
                recyclerView.layoutManager = LinearLayoutManager(this)
                val adapter = AddressListAdapter(this, products, this)
                recyclerView.adapter = adapter
            }
            AddressAnalytics.sendAddressScreen("address_list")
            // The source label follows isFromDeeplink, so a launch with the extra missing reports
            // "deeplink".
            AddressAnalytics.sendAddressSource(
                if (isFromDeeplink) "deeplink" else "onboarding"
            )
        } else {
            showShortToast(getString(R.string.genericError))
            CrashReporter.logMessage("Products list is empty")
            finish()
        }
    }

    // Shows a short toast; failures are reported instead of crashing
    private fun showShortToast(message: String) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            // The check runs after show and only logs, so toasts raised off the main thread are
            // recorded rather than blocked.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    override fun onProductEdit(product: AllProductAddress.Product) {
        // The event name joins the prefix with the SKU name, so a product whose productSkuName is
        // "A1" sends "change_A1".
        AddressAnalytics.sendAddressAction("change_" + product.productSkuName)
        AddressAnalytics.sendUserAction("address_saved_edit_clicked")
        // Copying the mutable field into a local lets the null check smart-cast it.
        val config = introConfig
        if (config == null) {
            // Without an intro config the user is sent to the intro screen instead of the address
            // search.
            OrderManagementIntroActivity.start(this)
        } else {
            OrderManagementAddressSearchActivity.start(this, product, config)
        }
    }

    /* --- Navigation --- */

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) showExitDialog()
        // super is still called after the dialog opens, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    private fun showExitDialog() {
        AlertDialog.Builder(this, DeviceUtils2.alertDialogTheme).apply {
            setTitle(getString(R.string.exitDialogTitle))
            setMessage(getString(R.string.exitDialogMessage))
            // Only the positive button finishes the activity; the negative one just closes the
            // dialog and keeps the screen.
            setPositiveButton(R.string.exitDialogPositive) { _, _ ->
                finish()
            }
            setNegativeButton(R.string.exitDialogNegative) { dialog, _ ->
                dialog?.dismiss()
            }
            show()
        }
    }
}
