package com.obvivio.basic.diy.data.model

import android.os.Parcel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A DIY plan's month option as the plans API sends it, and as it travels between screens. */
@RunWith(RobolectricTestRunner::class)
class AvailableMonthOptionTest {

    private val json = """
        {
          "months": 3, "title": "3 months", "striked_amount": 4500, "price_text": "₹2,999",
          "sku": "diy_3m", "web_plan_id": 77, "web_payment_url": "https://pay.example/p/77",
          "subscription_amount": 2999, "is_recommended": true,
          "payment_info": {
            "upi": {"payment_link": "https://pay.example/upi?plan=77", "price": "₹2,999"},
            "card": {"payment_link": null, "price": "₹2,999"},
            "netbanking": {"payment_link": "https://pay.example/nb", "price": "₹2,999"}
          },
          "buddy_plan_config": {
            "buddy_only_amount": 999, "total_amount": 3998,
            "payment_info": {"upi": {"payment_link": "https://pay.example/buddy", "price": "₹999"}}
          }
        }
    """.trimIndent()

    @Test
    fun labelsAreThePaymentLinksInServerOrderSkippingMethodsWithoutALink() {
        val option = Gson().fromJson(json, AvailableMonthOption::class.java)

        assertEquals(listOf("https://pay.example/upi?plan=77", "https://pay.example/nb"), option.labels)
        assertEquals(listOf("https://pay.example/buddy"), option.details)
        assertFalse(option.isEnabled)
    }

    @Test
    fun anOptionWithoutABuddyAddOnHasNoDetails() {
        val option = AvailableMonthOption(1, "1 month", 0, "₹999", null, null, null, 999, false, null)

        assertEquals(emptyList<String>(), option.details)
        assertEquals(emptyList<String>(), option.labels)
    }

    @Test
    fun parcelRoundTripKeepsPriceFieldsAndPaymentLinks() {
        val option = Gson().fromJson(json, AvailableMonthOption::class.java)
        val parcel = Parcel.obtain()
        option.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = AvailableMonthOption.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(4500, copy.strikeAmount)
        assertEquals(2999, copy.subscriptionAmount)
        assertEquals(77L, copy.webPlanId)
        assertEquals(option.labels, copy.labels)
        assertEquals(listOf("upi", "card", "netbanking"), copy.paymentInfo.keys.toList())
    }

    @Test
    fun aMissingWebPlanIdComesBackFromTheParcelAsMinusOne() {
        val option = AvailableMonthOption(1, null, 0, null, null, null, null, 0, false, null)
        val parcel = Parcel.obtain()
        option.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = AvailableMonthOption.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(-1L, copy.webPlanId)
    }
}
