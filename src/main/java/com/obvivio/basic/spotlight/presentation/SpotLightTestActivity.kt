/*
 * Runs a manual check of the spotlight models against fixed data in Firebase Realtime Database.
 * Once a user is signed in, startTest attaches value listeners to two card nodes and one status
 * node under test-firebase/test-spotlight. Each listener deserializes its snapshot into
 * SpotLightCardData or Status, checks the fields with JUnit assertions and writes progress lines
 * to the on-screen text. Every listener added through listen is recorded with its reference so
 * that onDestroy can detach it.
 */
package com.obvivio.basic.spotlight.presentation

import android.os.Bundle
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.obvivio.base.BindingActivity
import com.obvivio.basic.helpers.FirebaseAuthManager
import com.obvivio.basic.spotlight.data.models.SpotLightCardData
import com.obvivio.basic.spotlight.data.models.Status
import com.obvivio.basic.utils.FirebaseUtils
import com.obvivio.basic.utils.ToastUtils
import databinding.ScrollTextBinding
import junit.framework.Assert
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class SpotLightTestActivity : BindingActivity<ScrollTextBinding>() {

    override fun inflateBinding() = ScrollTextBinding.inflate(layoutInflater)

    /**
     * Each listener is paired with the reference it was added to, because removeEventListener has
     * to be called on that same reference.
     */
    private val valueListeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()

    override fun onDestroy() {
        valueListeners.forEach { (ref, listener) -> ref.removeEventListener(listener) }
        valueListeners.clear()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAuthManager.instance.addAuthListener(object : FirebaseAuthManager.AuthListener {
            override fun onAuthenticated(user: FirebaseUser?) {
                startTest()
            }

            override fun onAuthTokenFetchFailed() {
            }

            override fun onAuthError(error: Throwable) {
            }
        })

        // startTest runs at once when a user is already signed in; otherwise authenticate starts
        // sign-in, and the onAuthenticated callback above runs startTest.
        if (!FirebaseAuthManager.instance.isAuthenticated) {
            FirebaseAuthManager.instance.authenticate()
        } else {
            startTest()
        }
    }

    private fun startTest() {
        ToastUtils.showMessage("Starting spotlight Test")
        appendLog("Starting spotlight Test")
        val spotLightRef = FirebaseUtils.getFirebaseDbRef()
            .child("test-firebase")
            .child("test-spotlight")

        // Both card nodes go through the same verifyCardData, so both must hold identical expected
        // values.
        listen(spotLightRef.child("cardData"), CardDataEventListener())
        listen(spotLightRef.child("cardData2"), CardDataEventListener())
        listen(spotLightRef.child("status"), StatusEventListener())
    }

    private fun listen(ref: DatabaseReference, listener: ValueEventListener) {
        // A value listener fires once with the current data and again on every change, so the
        // checks run again whenever the node is edited.
        ref.addValueEventListener(listener)
        valueListeners.add(ref to listener)
    }

    // Checks the status node of the test database against the expected values
    inner class StatusEventListener : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // An absent node deserializes to null and becomes an exception naming the node key; a
            // failed assertion throws AssertionFailedError out of this callback.
            val status = dataSnapshot.getValue(Status::class.java) ?: throw Exception("${dataSnapshot.key} null")
            appendLog("StatusEventListener: Started")

            // Only these four fields are asserted; maxVc and maxVcMessage are not checked.
            Assert.assertEquals(status.enabled, true)
            Assert.assertEquals(status.message, "message")
            Assert.assertEquals(status.minVc, 602)
            Assert.assertEquals(status.minVcMessage, "minVcMessage")

            appendLog("StatusEventListener: Done")
        }

        override fun onCancelled(databaseError: DatabaseError) {
            ToastUtils.showMessage("StatusEventListener: ${databaseError.message}")
        }
    }

    // Checks a card node of the test database against the expected values
    inner class CardDataEventListener : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            val cardData = dataSnapshot.getValue(SpotLightCardData::class.java)
                    ?: throw Exception("${dataSnapshot.key} null")

            appendLog("CardDataEventListener: Started")

            verifyCardData(cardData)

            appendLog("CardDataEventListener: Done")
        }

        override fun onCancelled(databaseError: DatabaseError) {
            ToastUtils.showMessage("UserInfoTestEventListener: ${databaseError.message}")
        }
    }

    private fun verifyCardData(cardData: SpotLightCardData) {
        Assert.assertEquals(cardData.avatar, "https://www.example.com")
        // The list comparison depends on order, so the stored bg array must hold exactly these two
        // colours in this order.
        Assert.assertTrue(listOf("#F01F0E", "#343434") == cardData.bgArray)
        Assert.assertEquals(cardData.bgType, SpotLightCardData.BG_TYPE_GRADIENT)
        Assert.assertEquals(cardData.body, "body")
        Assert.assertEquals(cardData.cardId, "cardId")

        // A cta is checked only when it is present, so a card without cta1 or cta2 still passes.
        cardData.cta1?.let {
            Assert.assertEquals(it.action, "https://www.example.com")
            Assert.assertEquals(it.text, "text")
        }

        cardData.cta2?.let {
            Assert.assertEquals(it.action, "https://www.example.com")
            Assert.assertEquals(it.text, "text")
        }

        // Expiry is compared as a raw string, so any change in its formatting fails the check.
        Assert.assertEquals(cardData.expiry, "2018-01-03 00:00:00+05:30")
        Assert.assertEquals(cardData.priority, 100)

        // The expected Rule is built as an object so that the list comparison below uses
        // Rule.equals; the card must hold exactly this one rule, with its params in this order.
        val rule = SpotLightCardData.Rule().apply {
            this.rule = "%s == 0 && %s == 1"
            params = listOf("user_type_int", "platform")
        }
        val list = listOf(rule)
        Assert.assertTrue(cardData.rules == list)
        Assert.assertEquals(cardData.title, "title")
    }

    private fun appendLog(msg: CharSequence) {
        // Each message is followed by a space and two newlines, which leaves a blank line between
        // log entries.
        binding.bodyText.append("$msg \n\n")
    }
}
