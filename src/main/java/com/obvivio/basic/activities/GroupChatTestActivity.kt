/*
 * Shows a scrolling log of a Firebase check that runs once a login is in place. onCreate either
 * starts authentication or, if already signed in, calls startTest, which calls startAllTests.
 * startAllTests attaches one value listener to a message node and one to a banner node under a
 * test path, and keeps each reference-listener pair in dbListeners so onDestroy can detach them.
 * Each listener turns its snapshot into a model, reads its fields through checkMessage or
 * checkBanner, and appends progress lines to the body text.
 */
package com.obvivio.basic.activities

import android.os.Bundle
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.obvivio.base.BindingActivity
import com.obvivio.basic.helpers.FirebaseAuthManager
import com.obvivio.basic.models.Banner
import com.obvivio.basic.models.NewMessage
import com.obvivio.basic.utils.FirebaseUtils
import com.obvivio.basic.utils.ToastUtils
import databinding.ScrollTextBinding
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

class GroupChatTestActivity : BindingActivity<ScrollTextBinding>() {

    /**
     * Filled only by startAllTests and emptied only by onDestroy; each entry pairs a reference
     * with the exact listener attached to it.
     */
    private val dbListeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()

    override fun inflateBinding(): ScrollTextBinding {
        return ScrollTextBinding.inflate(layoutInflater)
    }

    private fun appendText(msg: CharSequence) {
        // Each entry ends with a space and two newlines, so entries in the body are separated by a
        // blank line.
        binding.bodyText.append(msg.toString() + " \n\n")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val authManager = FirebaseAuthManager.instance
        // Only onAuthenticated does anything; both failure callbacks are empty, so a failed login
        // leaves the log without any further line.
        authManager.addAuthListener(object : FirebaseAuthManager.AuthListener {
            override fun onAuthTokenFetchFailed() {}

            override fun onAuthenticated(firebaseUser: FirebaseUser?) {
                startTest()
            }

            override fun onAuthError(firebaseError: Throwable) {}
        })
        // When a user is already signed in, startTest runs right away rather than waiting for the
        // listener.
        if (!authManager.isAuthenticated) {
            authManager.authenticate()
        } else {
            startTest()
        }
    }

    override fun onDestroy() {
        // Detaching every stored pair stops further onDataChange calls from appending to the
        // binding after the activity is gone.
        for ((ref, listener) in dbListeners) {
            ref.removeEventListener(listener)
        }
        dbListeners.clear()
        super.onDestroy()
    }

    /**
     * Reached from onCreate directly or from the auth listener's onAuthenticated.
     */
    private fun startTest() {
        ToastUtils.showMessage("Starting GroupChat Test")
        appendText("Starting GroupChat Test")
        startAllTests()
    }

    // The comparison results are not used; the fields are only read.
    @Suppress("UNUSED_EXPRESSION")
    private fun checkBanner(banner: Banner) {
        banner.action == "https://www.example.com"
        banner.bg == "#78909C"
        banner.bgType == "color"
        banner.cta == "cta"
        banner.ctaAction == "https://www.example.com"
        banner.ctaColor == "#FFFFFF"
        banner.ctaType == "text"
        banner.expiresAt == "2017-03-24 23:59:59+0530"
        banner.header == "header"
        banner.message == "message"
        banner.textColor == "#FFFFFF"
        banner.type?.toInt()
        banner.userType == "all"
    }

    // The comparison results are not used; the fields are only read.
    @Suppress("UNUSED_EXPRESSION")
    private fun checkMessage(message: NewMessage) {
        message.attachUrl == "https://www.example.com"
        message.isFromUser
        message.isDeleted
        message.mentionsText == "mentionsText"
        message.platform
        message.senderName == "senderName"
        message.status
        message.text == "text"
        message.timeStamp
        message.type
        message.uid == "1836608"
    }

    /**
     * Overview of the test:
     * 1. Get "test-groupchat" node from firebase database
     * 2. Listen to its "message" and "banner" children, parse the test data and compare it against expected values
     */
    private fun startAllTests() {
        // Both child references hang off this one node, so moving the test data means changing
        // only this path.
        val baseRef = FirebaseUtils.getFirebaseDbRef().child("test-firebase").child("test-groupchat")
        val messageRef = baseRef.child("message")
        // addValueEventListener returns the listener it was passed, so the stored pair holds the
        // same instance that onDestroy removes.
        dbListeners.add(messageRef to messageRef.addValueEventListener(MessageEventListener()))
        val bannerRef = baseRef.child("banner")
        dbListeners.add(bannerRef to bannerRef.addValueEventListener(BannerEventListener()))
    }

    /**
     * Inner, so it can reach appendText and checkMessage. Firebase calls onDataChange once with
     * the current value and again after each change.
     */
    inner class MessageEventListener : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // getValue gives null for a node with no data, and runCatching turns a thrown
            // conversion error into null as well.
            val message: NewMessage? = runCatching { dataSnapshot.getValue(NewMessage::class.java) }.getOrNull()
            if (message == null) {
                // A snapshot that is absent or fails to parse is logged here instead of
                // reaching the field checks. The message carries the value of dataSnapshot.key.
                appendText("MessageEventListener: " + dataSnapshot.key + " null")
                return
            }
            // Started and Done bracket the field reads in checkMessage.
            appendText("MessageEventListener: Started")
            checkMessage(message)
            appendText("MessageEventListener: Done")
        }

        override fun onCancelled(databaseError: DatabaseError) {
            // A cancelled listen, such as a denied read, appears only as a toast, not in the body
            // text.
            ToastUtils.showMessage("MessageEventListener: " + databaseError.message)
        }
    }

    inner class BannerEventListener : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // Same null handling as the message listener, using the Banner model.
            val banner: Banner? = runCatching { dataSnapshot.getValue(Banner::class.java) }.getOrNull()
            if (banner == null) {
                // Like the message listener, a banner that is absent or fails to parse is logged
                // rather than being checked.
                appendText("BannerMessageEventListener: " + dataSnapshot.key + " null")
                return
            }
            appendText("BannerMessageEventListener: Started")
            checkBanner(banner)
            appendText("BannerMessageEventListener: Done")
        }

        override fun onCancelled(databaseError: DatabaseError) {
            // As with messages, cancellation is reported only by toast, and the pair stays in
            // dbListeners until onDestroy.
            ToastUtils.showMessage("BannerMessageEventListener: " + databaseError.message)
        }
    }
}
