/*
 * Runs an address search screen. Typed text goes through SearchTextDebouncer to an observer that
 * asks OrderManagementAddressSearchViewModel for suggestions. The view model's suggestions
 * LiveData fills AddressSearchAdapter. Picking a suggestion goes back to the view model, and its
 * placeSearchState drives a progress dialog and then the map screen. The product and config from
 * the launching intent are passed on to that map screen unchanged, and the debouncer subscription
 * is disposed in onDestroy.
 */
package com.obvivio.order_management.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseActivity
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.order_management.data.model.AddressCollectionConfig
import com.obvivio.order_management.data.model.AllProductAddress
import com.obvivio.order_management.data.model.PlaceSearch
import com.obvivio.order_management.presentation.viewmodels.OrderManagementAddressSearchViewModel
import app.address.model.PlaceSuggestion
import location.AddressAnalytics
import location.SearchTextDebouncer
import adapter.AddressSearchAdapter
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent

class OrderManagementAddressSearchActivity : BaseActivity(), AddressSearchAdapter.OnAddressSelectedListener {

    private var addressAdapter: AddressSearchAdapter? = null

    /**
     * Created with the activity and watched from onCreate until onDestroy disposes it, so text
     * events cannot reach the observer after teardown.
     */
    private val textChangeBinder = SearchTextDebouncer()
    /**
     * Read from the intent extras in extractArguments and only forwarded to
     * OrderManagementMapActivity; stays null when the extra is absent.
     */
    private var product: AllProductAddress.Product? = null
    private var addressConfig: AddressCollectionConfig? = null
    private val viewModel: OrderManagementAddressSearchViewModel by viewModels()

    companion object {
        // The two extra keys must match the ones extractArguments reads back, or both fields
        // arrive null.
        fun createIntent(
            context: Context,
            allProductAddress: AllProductAddress.Product?,
            addressCollectionIntroConfig: AddressCollectionConfig?
        ): Intent =
            Intent(context, OrderManagementAddressSearchActivity::class.java).apply {
                putExtra("all_product_address", allProductAddress)
                putExtra("product_intro_config", addressCollectionIntroConfig)
            }

        @JvmStatic
        fun start(
            context: Context,
            allProductAddress: AllProductAddress.Product?,
            addressCollectionIntroConfig: AddressCollectionConfig?
        ) {
            context.startActivity(
                createIntent(context, allProductAddress, addressCollectionIntroConfig)
            )
        }
    }

    // Searches once the query has at least three characters, otherwise clears the results.
    private fun createTextChangeObserver() = object : AbstractApiObserver<TextViewTextChangeEvent>() {
        override fun onNext(onTextChangeEvent: TextViewTextChangeEvent) {
            val query = onTextChangeEvent.text().toString()
            // Example: "ab" clears the list and hides the clear button, while "abc" starts a
            // search.
            if (!TextUtils.isEmpty(query) && query.length >= 3) {
                viewModel.searchAddresses(query)
                findViewById<ImageView>(R.id.clearButton)?.visibility = View.VISIBLE
            } else {
                addressAdapter?.updateAddresses(emptyList())
                findViewById<ImageView>(R.id.clearButton)?.visibility = View.GONE
            }
        }
    }

    /**
     * A null placeSearch logs the given message, or a default one if there is none, and shows a
     * toast. It does not return early, so the map screen still opens with a null place.
     */
    private fun gotoMapScreen(placeSearch: PlaceSearch?, message: String? = null) {
        if (placeSearch == null) {
            if (message.isNullOrEmpty()) {
                ErrorLogger.logException(Exception("placeSearch is null on gotoMapScreen"))
            } else {
                ErrorLogger.logException(Exception(message))
            }
            val errorMessage = getString(R.string.locationError)
            try {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
                // Only logs; the toast has already been shown by this point.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logHandledException(e, true)
            }
        }

        // Reached on both success and error. finish() removes the search screen, so Back from the
        // map does not return here.
        OrderManagementMapActivity.launch(this, false, placeSearch, product, addressConfig)
        finish()
    }

    /**
     * Hides the clear button directly rather than waiting on the debounced text observer.
     */
    private fun onClearClicked(adapter: AddressSearchAdapter, view: View) {
        findViewById<EditText>(R.id.searchEditText).setText("")
        adapter.updateAddresses(emptyList())
        findViewById<ImageView>(R.id.clearButton)?.visibility = View.GONE
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSearchEditorAction(
        text: EditText,
        view: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Unlike the debounced observer, this searches any non-empty query, even one or two
        // characters. Returning true consumes only the search action; every other action keeps
        // default handling.
        return when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                val query = text.text.toString()
                if (TextUtils.isEmpty(query)) {
                    val errorMessage = text.context.getString(R.string.emptySearchError)
                    try {
                        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            AppLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logHandledException(e, true)
                    }
                    addressAdapter?.updateAddresses(emptyList())
                    findViewById<ImageView>(R.id.clearButton)?.visibility = View.GONE
                } else {
                    viewModel.searchAddresses(query)
                    findViewById<ImageView>(R.id.clearButton)?.visibility = View.VISIBLE
                }
                true
            }
            else -> false
        }
    }

    private fun observeViewModel() {
        // Both observers are tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.suggestions.observe(this, ::onAddressListChanged)
        viewModel.placeSearchState.observe(this, ::onSearchStateChanged)
    }

    private fun onAddressListChanged(addresses: List<PlaceSuggestion>) {
        addressAdapter?.updateAddresses(addresses)
    }

    /**
     * Loading shows a non-cancelable progress dialog. Error and Success both dismiss it before
     * navigating, so the dialog is not left open over the finished activity.
     */
    private fun onSearchStateChanged(state: UiState<PlaceSearch>) {
        when (state) {
            is UiState.Loading -> startProgressDialog(getString(R.string.loadingMessage), "", false)
            is UiState.Error -> {
                dismissProgressDialog()
                gotoMapScreen(null, state.message)
            }
            is UiState.Success -> {
                dismissProgressDialog()
                gotoMapScreen(state.data)
            }
        }
    }

    override fun extractArguments(arguments: Bundle) {
        // API 33 and above use the type-checked getParcelable; older versions fall back to the
        // deprecated untyped call. Either way a missing key yields null.
        product = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(
                "all_product_address",
                AllProductAddress.Product::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("all_product_address")
        }
        addressConfig =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(
                    "product_intro_config",
                    AddressCollectionConfig::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable("product_intro_config")
            }
    }

    override val defaultLayout: Int
        get() = R.layout.defaultLayout

    /**
     * Does not navigate itself. The resolved place arrives later through placeSearchState and
     * onSearchStateChanged.
     */
    override fun onAddressSelected(addressSearch: PlaceSuggestion) {
        viewModel.selectAddress(addressSearch)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stored in addressAdapter so the observer, the editor action and the LiveData callbacks
        // can update the list later.
        val adapter = AddressSearchAdapter(this, this)
        val addressListRv: RecyclerView = findViewById(R.id.addressList)

        addressAdapter = adapter
        addressListRv.adapter = adapter
        addressListRv.layoutManager = LinearLayoutManager(this)

        findViewById<ImageView>(R.id.clearButton)?.setOnClickListener { onClearClicked(adapter, it) }
        // Starts with an empty list until a search returns suggestions.
        adapter.updateAddresses(emptyList())

        // Registered before text input is wired, so results from the first search have an observer
        // waiting.
        observeViewModel()

        val searchEditText: EditText = findViewById(R.id.searchEditText)
        // The keyboard search action skips the debounce and the three-character minimum, and
        // searches right away.
        searchEditText.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(searchEditText, v, actionId, event)
        }

        // Typed text reaches the view model only through this debounced subscription.
        textChangeBinder.observeTextChanges(searchEditText, createTextChangeObserver())

        // Focuses the field on open so the user can start typing.
        searchEditText.requestFocus()

        // Records that the search screen was shown.
        AddressAnalytics.sendAddressScreen("search_screen")
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy() so no pending debounced event runs against a torn-down
        // activity.
        textChangeBinder.dispose()
        super.onDestroy()
    }
}
