package com.obvivio.order_management

import android.app.Activity
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import com.google.gson.Gson
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.order_management.data.model.AddressCollectionConfig
import com.obvivio.order_management.presentation.activities.OrderManagementAddressActivity
import com.obvivio.order_management.presentation.activities.OrderManagementAllAddressActivity
import com.obvivio.order_management.presentation.activities.OrderManagementMapActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The map's confirm opens the address form; the filled form's save sends the address with the config's products and opens the saved addresses. */
@RunWith(RobolectricTestRunner::class)
class AddressEntryTest {

    @After
    fun tearDown() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun mapConfirmOpensTheFormWhoseSaveSendsTheAddress() {
        val server = StartRoute.prepare()
        val email = "address-entry-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val username = server.store.findUser(email)!!.username
        StartRoute.startedIntents() // the sign-in's own screens
        val config = Gson().fromJson("""{"products": [{"title": "Smart scale", "product_id": 3, "product_sku_id": 31}],
            "serviceable_countries_list": [{"country_code": "IN", "country_name": "India"}]}""", AddressCollectionConfig::class.java)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        OrderManagementMapActivity.launch(host, false, null, null, config) // as the address search opens it after a failed lookup
        val map = Robolectric.buildActivity(OrderManagementMapActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        map.findViewById<Button>(R.id.confirmLocationButton).performClick()
        val next = shadowOf(map).nextStartedActivity
        assertEquals(OrderManagementAddressActivity::class.java.name, next.component?.className)

        val form = Robolectric.buildActivity(OrderManagementAddressActivity::class.java, next).setup().get()
        val save = form.findViewById<Button>(R.id.saveButton)
        mapOf(R.id.firstNameInput to "Asha", R.id.lastNameInput to "Rao", R.id.houseNumberInput to "4", R.id.addressInput to "MG Road",
            R.id.cityInput to "Pune", R.id.stateInput to "Maharashtra", R.id.zipcodeInput to "411001", R.id.phoneInput to "9876543210")
            .forEach { (id, text) -> form.findViewById<TextView>(id).text = text }
        assertTrue(!save.isEnabled) // no country picked yet
        form.findViewById<Spinner>(R.id.countrySpinner).setSelection(1)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(save.isEnabled)
        save.performClick()

        val sent = { server.store.getRecords("user_addresses").map { it.asJsonObject }.lastOrNull { it["username"].asString == username } }
        assertTrue(StartRoute.waitFor(5_000) { sent() != null && form.isFinishing })
        assertEquals(listOf("Asha Rao", "9876543210", "Pune", "India", "411001"),
            listOf("contact_name", "contact_number", "city", "country", "zipcode").map { sent()!![it].asString })
        assertEquals(31L, sent()!!["products_ids_with_sku_ids"].asJsonArray.single().asJsonObject["product_sku_id"].asLong)
        assertEquals(OrderManagementAllAddressActivity::class.java.name, shadowOf(form).nextStartedActivity.component?.className)
    }
}
