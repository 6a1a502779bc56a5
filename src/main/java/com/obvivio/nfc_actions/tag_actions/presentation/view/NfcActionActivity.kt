/*
 * Handles an NFC NDEF discovery intent by reading the tag ID extra and the "data" query parameter
 * of the intent URI. Only when both are present and the parameter carries the expected marker does
 * it resolve a tag type and ask the view model to fetch data. The result arrives through the
 * observed tagData, which shows progress, opens a deeplink on success and finishes the activity on
 * success or error. onNewIntent reuses the same path as onCreate.
 */
package com.obvivio.nfc_actions.tag_actions.presentation.view

import android.content.Intent
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.nfc_actions.tag_actions.data.model.HmeTagsEnum
import com.obvivio.nfc_actions.tag_actions.presentation.viewmodel.NfcActionViewModel
import databinding.ActivityNfcActionBinding

class NfcActionActivity : NfcActionActivityBase<ActivityNfcActionBinding>() {

    private val viewModel: NfcActionViewModel by viewModels()

    private fun finishActivity() {
        finish()
    }

    /**
     * In debug mode the message is appended on screen, and the scroll view moves to the bottom
     * after layout via post; otherwise the text is hidden and the message goes only to the crash
     * reporter.
     */
    private fun showStatus(message : String){
        if (IxtevoLogger.isDebugEnabled()){
            IxtevoLogger.debug("nfc_tag" , message)
            binding.txtNfcAction.visibility = View.VISIBLE
            binding.txtNfcAction.append(message + "\n")
            binding.txtNfcAction.post {
                try {
                    binding.scrollView.fullScroll(View.FOCUS_DOWN)
                } catch (ignored: Exception) {
                }
            }
            return
        }

        binding.txtNfcAction.visibility = View.GONE
        CrashReporter.logMessage(message)

    }

    private fun observeViewModel() {
        viewModel.tagData.observe(this) { uiState ->
            when (uiState) {
                is UiState.Loading -> {
                    binding.progressView.visibility = View.VISIBLE
                    showStatus("Fetching tag data")
                }

                is UiState.Success -> {
                    showStatus("Redirecting...")
                    binding.progressView.visibility = View.GONE
                    val tagData = uiState.data

                    // A null deeplink falls back to the dashboard route, so success always
                    // navigates before finishing.
                    val deeplink = tagData.deeplink ?: "hmein://activity/DashboardActivity"
                    BaseApplication.getInstance().handleDeepLink(this,deeplink,null)
                    finishActivity()
                }

                is UiState.Error -> {
                    // A raw message is preferred; otherwise one is resolved using the activity
                    // context.
                    val errorMsg = uiState.message ?: uiState.resolveMessage(this@NfcActionActivity)
                    showStatus("error: $errorMsg")

                    binding.progressView.visibility = View.GONE
                    finishActivity()
                }
            }
        }
    }

    /**
     * Only one exact hash maps to a tag type; any other value gives null, and the caller then
     * finishes.
     */
    private fun resolveTagType(tagHash: String): HmeTagsEnum? {
        if (tagHash == "f879468888bf4e03865d22e2050804ac") {
            return HmeTagsEnum.WATER_TAG
        }
        return null
    }

    private fun handleIntent(intent: Intent?) {

        // A missing intent or any action other than NDEF discovery closes the activity without
        // fetching.
        if (intent == null || NfcAdapter.ACTION_NDEF_DISCOVERED != intent.action) {
            finishActivity()
            return
        }
        var tagId: String? = null
        var tagUrl: String? = null

        val idBytes = intent.getByteArrayExtra("android.nfc.extra.ID")
        if (idBytes != null) {
            tagId = viewModel.bytesToString(idBytes).toString()
            showStatus("extra id: $tagId")
        }

        val data: Uri? = intent.data
        if (data != null) {
            showStatus("intent data : $data")
            val urlData = data.getQueryParameter("data")
            // contains accepts the marker anywhere, but removePrefix below strips it only at the
            // start, so a marker elsewhere leaves a hash that cannot match.
            if (urlData != null && urlData.contains("5719829b6a10687013a1f569cef849e7")) {
                tagUrl = urlData
            }
        }

        // Both the tag ID and a marked URL are required before any fetch.
        if (tagId == null || tagUrl == null) {
            finishActivity()
            return
        }

        showStatus("fetching....")

        // The tag hash follows the fixed prefix in the "data" parameter
        val tagHash = tagUrl.removePrefix("5719829b6a10687013a1f569cef849e7")
        val tagType = resolveTagType(tagHash)
        if (tagType == null) {
            finishActivity()
            return
        }

        showStatus("tagType : $tagType")
        viewModel.fetchHmeData(tagId, tagType)
    }

    override fun inflateBinding() =
        ActivityNfcActionBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!viewModel.isNfcAvailable()) {
            finish()
            return
        }
        // Observing first ensures the states from the fetch started in handleIntent are received.
        observeViewModel()
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }
}
