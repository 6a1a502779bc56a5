/*
 * Shows a form for entering an address, prefills it from the user profile and from a PlaceSearch
 * passed in by start(), and submits it through OrderManagementAddressViewModel. Intent extras are
 * read into placeSearch, allProductAddress and addressCollectionConfig, and populateFields then
 * copies them into the views; onNewIntent repeats both steps when a new intent arrives. Every
 * watched text change and every spinner selection reruns isFormValid to enable or disable the save
 * button. Saving builds a FullAddress and chooses its product list from either the existing
 * product or the config, and saveStatus then shows a progress dialog, an error dialog or the
 * all-addresses screen. A country that is not in the serviceable list leaves selectedCountryIndex
 * at -1 and brings up a dialog that cannot be cancelled.
 */
package com.obvivio.order_management.presentation.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.obvivio.basic.BaseActivity
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.model.CountryNotServiceableConfig
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.order_management.data.model.AddressCollectionConfig
import com.obvivio.order_management.data.model.AllProductAddress
import com.obvivio.order_management.data.model.PlaceSearch
import com.obvivio.order_management.presentation.viewmodels.OrderManagementAddressViewModel
import app.address.model.FullAddress
import location.AddressAnalytics
import location.AddressHelper

class OrderManagementAddressActivity : BaseActivity() {

    companion object {
        /**
         * These keys are shared by start() and extractArguments, so a key changed in one place
         * must also be changed in the other or the extra reads back as null.
         */
        private const val KEY_PLACE_SEARCH = "place_search"
        private const val KEY_ALL_PRODUCT_ADDRESS = "all_product_address"
        private const val KEY_ADDRESS_COLLECTION_CONFIG = "product_intro_config"

        /**
         * Any of the three arguments may be null; putExtra stores the null, and extractArguments
         * later reads it back as null.
         */
        fun start(
            context: Context,
            placeSearch: PlaceSearch?,
            allProductAddress: AllProductAddress.Product?,
            addressCollectionIntroConfig: AddressCollectionConfig?
        ) {
            val intent = Intent(context, OrderManagementAddressActivity::class.java)
            intent.putExtra(KEY_PLACE_SEARCH, placeSearch)
            intent.putExtra(KEY_ALL_PRODUCT_ADDRESS, allProductAddress)
            intent.putExtra(KEY_ADDRESS_COLLECTION_CONFIG, addressCollectionIntroConfig)
            context.startActivity(intent)
        }
    }

    /**
     * These three fields stay null until extractArguments runs, and onNewIntent can overwrite them
     * later.
     */
    private var placeSearch: PlaceSearch? = null
    private var allProductAddress: AllProductAddress.Product? = null
    private var addressCollectionConfig: AddressCollectionConfig? = null
    private var selectedCountryIndex = -2 // -2: no country code from search, -1: country not in serviceable list
    /**
     * The config is read from app preferences the first time the dialog is built and is not read
     * again afterwards.
     */
    private val countryNotServiceableConfig: CountryNotServiceableConfig? by lazy {
        loadCountryConfig()
    }

    /**
     * Because it is lazy, a single dialog instance is built and reused, which lets onResume use
     * isShowing to avoid showing it twice.
     */
    private val countryUnserviceableDialog: AlertDialog by lazy {
        createCountryUnserviceableDialog()
    }
    private val viewModel: OrderManagementAddressViewModel by viewModels()

    /**
     * Only onTextChanged does any work, so each keystroke in a watched field checks the whole form
     * again.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateSaveButton()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * The enabled flag and the background colour are always set together, so the button's look
     * matches whether it can be clicked.
     */
    private fun updateSaveButton() {
        val saveButton = findViewById<Button>(R.id.saveButton)
        if (isFormValid()) {
            saveButton.isEnabled = true
            // The enabled colour id is R.color.enabledButton, while the disabled one is
            // R.color.disabledButton.
            saveButton.setBackgroundColor(ContextCompat.getColor(this, R.color.enabledButton))
        } else {
            saveButton.isEnabled = false
            saveButton.setBackgroundColor(ContextCompat.getColor(this, R.color.disabledButton))
        }
    }

    /**
     * Only the config is passed on, and finish() takes this form off the back stack, so Back from
     * the list does not return here.
     */
    private fun navigateToAllAddresses() {
        OrderManagementAllAddressActivity.start(this, addressCollectionIntroConfig = addressCollectionConfig)
        finish()
    }

    private fun submitAddress(
        fullAddress: FullAddress,
        addressCollectionIntroConfig: AddressCollectionConfig?,
        oldData: AllProductAddress.Product?
    ) {
        // When both are null, the exception is only logged; the save still runs with an empty
        // product list.
        if (addressCollectionIntroConfig == null && oldData == null) {
            CrashReporter.logException(Exception("Both addressCollectionIntroConfig and oldData is null"))
        }
        // An existing product takes precedence over the config: a single Product is built from it
        // with no icon or title, and a null productSkuName becomes "".
        if (oldData != null) {
            viewModel.saveAddress(
                fullAddress,
                listOf(
                    AddressCollectionConfig.Product(
                        iconUrl = null,
                        title = null,
                        productId = oldData.productId,
                        productSkuId = oldData.productSkuId,
                        productSkuName = oldData.productSkuName ?: ""
                    )
                )
            )
        } else {
            viewModel.saveAddress(
                fullAddress,
                addressCollectionIntroConfig?.introProducts ?: emptyList()
            )
        }
    }

    private fun populateFields() {
        // Name and phone come from the stored profile, and a null profile value becomes an empty
        // field.
        val student = BaseApplication.getInstance().getProfile()
        findViewById<TextInputEditText>(R.id.firstNameInput).setText(student.firstName ?: "")
        findViewById<TextInputEditText>(R.id.lastNameInput).setText(student.lastName ?: "")

        findViewById<TextInputEditText>(R.id.cityInput).setText(placeSearch?.city ?: "")
        findViewById<TextInputEditText>(R.id.stateInput).setText(placeSearch?.state ?: "")
        // The landmark field is cleared on every call, including the call from onNewIntent. The
        // house number and address inputs are not touched, so they keep what was typed.
        findViewById<TextInputEditText>(R.id.landmarkInput).setText("")
        findViewById<TextInputEditText>(R.id.zipcodeInput)
            .setText(placeSearch?.zip ?: "")
        findViewById<TextInputEditText>(R.id.phoneInput).setText(student.phoneNumber ?: "")
        findViewById<TextView>(R.id.areaText).text = placeSearch?.area ?: ""
        findViewById<TextView>(R.id.addressSummary).text = placeSearch?.address ?: ""

        // Set up countries spinner
        val countriesList = addressCollectionConfig?.countries
        // An empty list and a null list both lead to the else branch, which logs the problem and
        // shows the unserviceable dialog.
        if (countriesList?.isNotEmpty() == true) {
            val sCCode = placeSearch?.countryCode
            if (sCCode.isNullOrEmpty()) {
                selectedCountryIndex = -2
                CrashReporter.logException(Exception("selectedCountryByUser is null/Empty"))
            } else {
                // -1 stays in place only if no country in the loop below matches the search's
                // code.
                selectedCountryIndex = -1
            }

            // The array is one longer than the list because slot 0 holds the prompt. For countries
            // [IN, US] and a countryCode of "US", it becomes [hint, IN's name, US's name] and
            // selectedCountryIndex becomes 2.
            val namesArray = arrayOfNulls<String>(countriesList.size + 1)
            // First item is a placeholder prompt, not a country
            namesArray[0] = getString(R.string.countryHint)

            countriesList.forEachIndexed { index, country ->
                namesArray[index + 1] = country.countryName
                if (sCCode == country.countryCode) {
                    selectedCountryIndex = index + 1
                }
            }
            val spinner = findViewById<Spinner>(R.id.countrySpinner)
            val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, namesArray)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = adapter
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    updateSaveButton()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    updateSaveButton()
                }
            }

            // On an unmatched code the spinner is left on the prompt at position 0, and
            // isFormValid fails on selectedPos > 0 until the user picks a country.
            if (selectedCountryIndex == -1) {
                showCountryUnserviceableDialog()
            } else {
                // The -2 case also reaches setSelection. Any Throwable from it is logged, so the
                // screen stays open.
                try {
                    spinner.setSelection(selectedCountryIndex)
                } catch (th: Throwable) {
                    CrashReporter.logException(th)
                }
            }
            // This runs after the adapter is set, so the check sees the final spinner state as
            // well as the text that was just filled in.
            updateSaveButton()
        } else {
            CrashReporter.logException(Exception("serviceable_countries_list is null/Empty"))
            showCountryUnserviceableDialog()
        }
    }

    private fun createCountryUnserviceableDialog(): AlertDialog {
        // Each label falls back to its string resource on its own, so a partial config mixes
        // configured and default texts.
        return AlertDialog.Builder(this, R.style.alertDialogTheme)
            .setCancelable(false)
            .setTitle(countryNotServiceableConfig?.header ?: getString(R.string.countryNotServiceableTitle))
            .setMessage(countryNotServiceableConfig?.body ?: getString(R.string.countryNotServiceableMessage))
            .setPositiveButton(countryNotServiceableConfig?.skip ?: getString(R.string.skipForNow)) { dialog, _ ->
                viewModel.retry()
                // "Skip" calls retry, closes the dialog and ends this screen. The negative button
                // only closes the dialog, so the user can correct the form.
                dialog?.dismiss()
                finish()
            }
            .setNegativeButton(countryNotServiceableConfig?.tryAgain ?: getString(R.string.tryAgain)) { dialog, _ ->
                dialog?.dismiss()
            }
            .create()
    }

    private fun isFormValid(): Boolean {
        // Landmark is read by saveAddress but is not checked here, so it is the only optional text
        // field.
        val firstName = findViewById<TextInputEditText>(R.id.firstNameInput).text?.toString().orEmpty()
        val lastName = findViewById<TextInputEditText>(R.id.lastNameInput).text?.toString().orEmpty()
        val houseNumberInput = findViewById<TextInputEditText>(R.id.houseNumberInput).text?.toString().orEmpty()
        val city = findViewById<TextInputEditText>(R.id.cityInput).text?.toString().orEmpty()
        val state = findViewById<TextInputEditText>(R.id.stateInput).text?.toString().orEmpty()
        val countrySpinner = findViewById<Spinner>(R.id.countrySpinner)
        // Position 0 is the prompt. Before an adapter is set, the position is negative, so both
        // states count as invalid.
        val selectedPos = countrySpinner.selectedItemPosition
        val country = countrySpinner.selectedItem?.toString() ?: ""
        val zipcode = findViewById<TextInputEditText>(R.id.zipcodeInput).text?.toString().orEmpty()
        val phone = findViewById<TextInputEditText>(R.id.phoneInput).text?.toString().orEmpty()
        val areaVal = findViewById<TextInputEditText>(R.id.addressInput).text?.toString().orEmpty()

        return firstName.isNotEmpty() && lastName.isNotEmpty() && houseNumberInput.isNotEmpty()
                && city.isNotEmpty() && state.isNotEmpty() && selectedPos > 0 && areaVal.isNotEmpty()
                && country.isNotEmpty() && zipcode.isNotEmpty() && phone.isNotEmpty()
    }

    private fun showCountryUnserviceableDialog() {
        // The dialog is handed to the base class's dismisser before it is shown.
        addToDialogDismisser(countryUnserviceableDialog)
        countryUnserviceableDialog.show()
    }

    private fun showErrorDialog(msg: String) {
        // A new dialog is built on each error, with the same skip and try-again behaviour as the
        // unserviceable dialog but with a fixed title and the given message.
        val unserviceableDialog = AlertDialog.Builder(this, R.style.alertDialogTheme)
            .setCancelable(false)
            .setTitle(getString(R.string.errorTitle))
            .setMessage(msg)
            .setPositiveButton(getString(R.string.skipForNow)) { dialog, _ ->
                viewModel.retry()
                dialog?.dismiss()
                finish()
            }
            .setNegativeButton(getString(R.string.tryAgain)) { dialog, _ ->
                dialog?.dismiss()
            }
            .create()
        addToDialogDismisser(unserviceableDialog)
        unserviceableDialog.show()
    }

    private fun observeViewState() {
        // Loading shows a progress dialog, and both Error and Success close it first. Success
        // leaves the screen, while Error keeps the form open for another attempt.
        viewModel.saveStatus.observe(this) { res ->
            when (res) {
                is UiState.Error -> {
                    dismissProgressDialog()
                    showErrorDialog(ApiErrorUtils.getErrorMessage(res.exception))
                }

                is UiState.Loading -> {
                    startProgressDialog(getString(R.string.progressMessage), "", false)
                }

                is UiState.Success -> {
                    dismissProgressDialog()
                    navigateToAllAddresses()
                }
            }
        }
    }

    private fun loadCountryConfig(): CountryNotServiceableConfig? {
        return BaseApplication.getInstance().appConfigPreference()
            .countryNotServiceableConfig
    }

    override fun extractArguments(args: Bundle) {
        // On API 33 and later the typed getParcelable overload is used; earlier versions use the
        // untyped one. A missing key gives null in either case.
        placeSearch = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(KEY_PLACE_SEARCH, PlaceSearch::class.java)
        } else {
            args.getParcelable(KEY_PLACE_SEARCH)
        }
        allProductAddress = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(KEY_ALL_PRODUCT_ADDRESS, AllProductAddress.Product::class.java)
        } else {
            args.getParcelable(KEY_ALL_PRODUCT_ADDRESS)
        }
        addressCollectionConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(
                KEY_ADDRESS_COLLECTION_CONFIG, AddressCollectionConfig::class.java
            )
        } else {
            args.getParcelable(KEY_ADDRESS_COLLECTION_CONFIG)
        }
    }

    override fun getDefaultLayout(): Int {
        return R.layout.activityOrderManagementAddress
    }

    /**
     * Watchers are registered before populateFields, so the setText calls there already revalidate
     * the form. The observer is attached before any save can begin.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        registerTextWatchers()
        applyInputFilters()

        findViewById<Button>(R.id.saveButton).setOnClickListener {
            saveAddress()
        }

        findViewById<TextView>(R.id.searchAddressView).setOnClickListener {
            OrderManagementAddressSearchActivity.start(
                this,
                allProductAddress,
                addressCollectionConfig
            )
        }
        observeViewState()
        populateFields()

        AddressAnalytics.sendAddressScreen("complete_address_screen")
        AddressAnalytics.sendScreenView("add_address_screen")
    }

    private fun applyInputFilters() {
        // Limit the lengths of the house number and address inputs
        findViewById<TextInputEditText>(R.id.houseNumberInput).filters =
            arrayOf(InputFilter.LengthFilter(20))
        findViewById<TextInputEditText>(R.id.addressInput).filters =
            arrayOf(InputFilter.LengthFilter(130))
    }

    private fun registerTextWatchers() {
        findViewById<TextInputEditText>(R.id.firstNameInput).addTextChangedListener(textWatcher)
        findViewById<TextInputEditText>(R.id.lastNameInput).addTextChangedListener(textWatcher)
        findViewById<TextInputEditText>(R.id.houseNumberInput).addTextChangedListener(
            textWatcher
        )
        findViewById<TextInputEditText>(R.id.addressInput).addTextChangedListener(textWatcher)
        findViewById<TextInputEditText>(R.id.cityInput).addTextChangedListener(textWatcher)
        findViewById<TextInputEditText>(R.id.stateInput).addTextChangedListener(textWatcher)
        // Landmark is watched even though isFormValid ignores it, so typing there only repeats a
        // check whose result does not change.
        findViewById<TextInputEditText>(R.id.landmarkInput).addTextChangedListener(textWatcher)
        findViewById<TextInputEditText>(R.id.zipcodeInput).addTextChangedListener(textWatcher)
        findViewById<TextInputEditText>(R.id.phoneInput).addTextChangedListener(textWatcher)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.addressMenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Here the new intent's extras replace the current fields and the form is filled again. Typed
     * name, city, state, zipcode and phone values are overwritten by the profile or the new search
     * result.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.extras?.let { extractArguments(it) }
        populateFields()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The super result is returned for every item, including the two handled here.
            R.id.helpMenuItem -> AddressHelper.openDeeplink(this, null)
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // A -1 left over from populateFields brings the dialog back each time the screen resumes,
        // unless it is already on screen.
        if (selectedCountryIndex == -1 && !countryUnserviceableDialog.isShowing) {
            showCountryUnserviceableDialog()
        }
    }

    /**
     * Reads all input field values, builds a FullAddress and submits it.
     *
     * The FullAddress holds:
     * - First name, last name (combined as name)
     * - Phone number
     * - House number
     * - Address text (used as both area and address)
     * - City, state
     * - Selected country from spinner
     * - Zipcode
     * - Landmark
     * - Coordinates from place search
     */
    private fun saveAddress() {
        // Get all input field values
        val firstName = findViewById<TextInputEditText>(R.id.firstNameInput).text?.toString().orEmpty()
        val lastName = findViewById<TextInputEditText>(R.id.lastNameInput).text?.toString().orEmpty()
        val houseNumber = findViewById<TextInputEditText>(R.id.houseNumberInput).text?.toString().orEmpty()
        val city = findViewById<TextInputEditText>(R.id.cityInput).text?.toString().orEmpty()
        val state = findViewById<TextInputEditText>(R.id.stateInput).text?.toString().orEmpty()
        val countrySpinner = findViewById<Spinner>(R.id.countrySpinner)
        val country = countrySpinner.selectedItem?.toString() ?: ""
        val landmark = findViewById<TextInputEditText>(R.id.landmarkInput).text?.toString().orEmpty()
        val zipcode = findViewById<TextInputEditText>(R.id.zipcodeInput).text?.toString().orEmpty()
        val phone = findViewById<TextInputEditText>(R.id.phoneInput).text?.toString().orEmpty()
        val areaText = findViewById<TextInputEditText>(R.id.addressInput).text?.toString().orEmpty()

        // Combine first name and last name as full name
        val fullName = "$firstName $lastName"

        // Build the address and submit it
        submitAddress(
            addressCollectionIntroConfig = addressCollectionConfig,
            oldData = allProductAddress,
            fullAddress = FullAddress(
                addressId = null,
                name = fullName,
                contact = phone.toString(),
                houseNumber = houseNumber.toString(),
                houseDetails = areaText.toString(),
                address = areaText.toString(),
                city = city.toString(),
                state = state.toString(),
                country = country,
                zipcode = zipcode.toString(),
                landmark = landmark.toString(),
                latitude = placeSearch?.lat,
                longitude = placeSearch?.lng
            ),
        )
        // The event is sent as soon as the save is requested, before saveStatus reports whether it
        // succeeded.
        AddressAnalytics.sendAddressAction("click_save")
    }

}
