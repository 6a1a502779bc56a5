/*
 * Shows the device contacts held by a view model shared with the activity, as a count header plus
 * one row per contact, and sends a referral invite to the number picked from a row. Creating the
 * fragment starts the contact load, and setting up the views attaches an observer that shows a
 * shimmer while loading, fills the list on success, or closes the activity on error. A refer tap
 * logs an analytics event and builds the share text, either from a freshly generated Branch link
 * when the network is up or from the default text. sendReferral then opens WhatsApp or SMS with
 * that text and posts a record of the share. Screen version and user type arrive in the arguments
 * bundle and go with every analytics event, as empty strings when absent.
 */
package com.obvivio.basic.contacts_experiment.ui.presentation.fragment

import com.obvivio.basic.contacts_experiment.ui.presentation.fragment.HiltRegisteredUserFragment as BaseBindingFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.branch2.BranchCallback
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.branch.BranchReferralParams
import com.obvivio.basic.contacts_experiment.util.AccessContactBookPref
import com.obvivio.basic.referral.ReferralManager
import com.obvivio.basic.referral.ReferralUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ShareUtils
import com.obvivio.basic.utils.ToastUtils
import app.contacts.ContactsInfoViewModel
import app.contactsync.model.ReferralSharedLog
import app.contactsync.model.UnregisteredAccountDetails
import app.binding3.ToolbarListBinding
import com.xwray.groupie.GroupieAdapter
import java.util.TimeZone
import app.referral.ui.FriendCountTitleDelegate
import app.referral.ui.ReferralContactDelegate
import app.share.BranchHolder

class RegisteredUserContactFragment : BaseBindingFragment<ToolbarListBinding>() {
    /**
     * Both fields stay null until setArguments runs; event calls turn a null into an empty string.
     */
    private var screenVersion: String? = null
    private var userType: String? = null
    private val adapter: GroupieAdapter = GroupieAdapter()
    private val viewModel: ContactsInfoViewModel by activityViewModels()
    /**
     * Handed unchanged to every contact row delegate built in showContacts.
     */
    private val contactBookPref = AccessContactBookPref.getInstance()

    /**
     * Returns true when there is no text to share, after showing a toast and calling the referral
     * data fetch with true; every caller then skips sending.
     */
    private fun isShareTextMissing(shareText: String?): Boolean {
        return if (shareText == null) {
            ToastUtils.showMessage(R.string.shareTextUnavailable)
            ReferralUtils.fetchAndSaveReferralData(true)
            true
        } else {
            false
        }
    }

    private fun observeUiState() {
        // Observed with the view lifecycle as owner, and the view model is shared with the activity,
        // so the last state is redelivered whenever the fragment starts observing again.
        viewModel.contactsLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is UiState.Error -> {
                    showError(it.message)
                }

                is UiState.Loading -> {
                    showLoading()
                }

                is UiState.Success -> {
                    showContent(it.data)
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ToolbarListBinding {
        return ToolbarListBinding.inflate(inflater, container, false)
    }

    /**
     * requireBinding is used here and below, so this runs only while the view binding exists; the
     * observer and click listeners are attached again for each new view.
     */
    override fun initViews() {
        super.initViews()
        observeUiState()
        setupClickListeners()
        requireBinding().recyclerView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentResolver = ObvivioApp.getInstance().contentResolver
        // The first load passes false; the refresh icon calls the same load with true.
        viewModel.loadContacts(contentResolver, false)
    }

    /**
     * Calls super so the bundle is stored as the fragment's arguments, then reads it into the two
     * fields; both values are read again if the fragment is recreated from saved state.
     */
    override fun setArguments(bundle: Bundle?) {
        super.setArguments(bundle)
        screenVersion = bundle?.getString("screen_version")
        userType = bundle?.getString("user_type")
    }

    companion object {
        /**
         * Goes through the overridden setArguments, so both fields are filled at once, before the
         * fragment is attached.
         */
        fun newInstance(screenVersion: String?, userType: String?): RegisteredUserContactFragment {
            return RegisteredUserContactFragment().apply {
                val bundle = Bundle().apply {
                    putString("screen_version", screenVersion)
                    putString("user_type", userType)
                }
                setArguments(bundle)
            }
        }
    }

    private fun sendReferral(phoneNumberString: String, shareText: String) {
        viewModel.sendShareTypeEvent(
            screenVersion ?: "", userType ?: "", "whatsapp_contact"
        )
        // The share time is taken in UTC as an ISO-format string before the share app opens, and
        // it is stored in the posted log.
        val dateString =
            CalendarUtils.getIsoFormatDateString(
                System.currentTimeMillis(),
                TimeZone.getTimeZone("UTC")
            )
        // WhatsApp is used only when its package is installed; otherwise the same number and text
        // go to an SMS share.
        if (AppUtils2.isPackageInstalled("com.whatsapp")) {
            ObvivioUtils.checkAndOpenWhatsappNumberScreen(
                requireContext(),
                phoneNumberString,
                shareText
            )
        } else {
            ShareUtils.shareToSms(requireContext(), phoneNumberString, shareText)
        }

        // Falls back to an empty code when any link in the nullable chain is missing, so the log
        // still gets posted.
        val referralCode = ReferralManager.getInstance().referralDetails
            ?.sections?.inviteFriends?.shareOptions?.referralCode ?: ""
        val businessLog =
            ReferralSharedLog(phoneNumberString, shareText, referralCode, dateString!!)
        viewModel.postContactsPayload(businessLog)
    }

    private fun onBackClicked(view: View) {
        activity?.finish()
    }

    private fun onRefreshClicked(view: View) {
        viewModel.sendInviteContactsScreenEvent(
            screenVersion ?: "",
            userType ?: "",
            "refresh"
        )
        val contentResolver = ObvivioApp.getInstance().contentResolver
        viewModel.loadContacts(contentResolver, true)
    }

    private fun showContacts(contactList: List<UnregisteredAccountDetails>) {
        // Clearing first makes each Success state replace the rows instead of adding to them,
        // including the state delivered again when the view is recreated.
        adapter.clear()
        // Add count header
        val countTitle =
            context?.getString(
                R.string.contactsCountTitle,
                contactList.size
            )
        // The header is always the first item; for 3 contacts the adapter ends up holding 4 items,
        // the header and then 3 rows.
        adapter.add(FriendCountTitleDelegate(requireContext(), countTitle, contactList.size))

        // Add all contact delegates
        contactList.forEach { contact ->

            adapter.add(
                ReferralContactDelegate(
                    requireActivity(),
                    contact,
                    contactBookPref
                ) { phoneNumberString ->
                    phoneNumberString?.let { onReferNowClicked(it) }
                }
            )
        }
    }

    private fun onReferNowClicked(phoneNumberString: String) {
        viewModel.sendInviteContactsScreenEvent(
            screenVersion ?: "",
            userType ?: "",
            "refer_now_click"
        )
        generateReferralLink(phoneNumberString)
    }

    private fun generateReferralLink(phoneNumberString: String) {
        // Declared as a var because the Branch callbacks below assign it after this method has
        // returned.
        var shareText: String?
        val networkAvailable = BaseUtils.isNetworkAvailable()
        // Offline, no link is requested at all; the default text is checked and shared at once,
        // with no progress dialog.
        if (!networkAvailable) {
            shareText = ReferralUtils.defaultShareText
            if (isShareTextMissing(shareText)) return
            sendReferral(phoneNumberString, shareText ?: "")
            return
        }

        // The progress dialog is shown only on the network path, and both callbacks hide it before
        // sharing.
        showProgressDialog("", getString(R.string.progressMessage), false)
        BranchHolder.instance.generateReferralLink(
            requireContext(),
            BranchReferralParams(),
            ReferralManager.getInstance().referralDetails
                ?.sections?.inviteFriends?.shareOptions?.referralCode.orEmpty(),
            object : BranchCallback() {
                // Branch may call back after the screen has closed; returning early when the
                // activity is gone or finished keeps the progress dialog from being touched on a
                // dead screen.
                override fun onSuccess(url: String) {
                    if (ObvivioUtils.isFinished(activity)) return
                    hideProgressDialog()
                    shareText = ReferralUtils.getShareTextWithUrl(url)
                    val missingShareText = isShareTextMissing(shareText)
                    if (!missingShareText) {
                        sendReferral(phoneNumberString, shareText ?: "")
                    }
                }

                // On link failure the default text is shared when it exists; otherwise the
                // missing-text toast and refetch run.
                override fun onError(error: String) {
                    if (ObvivioUtils.isFinished(activity)) return
                    hideProgressDialog()
                    shareText = ReferralUtils.defaultShareText
                    if (!isShareTextMissing(shareText)) {
                        sendReferral(phoneNumberString, shareText ?: "")
                    }
                }
            })
    }

    /**
     * Any error ends the screen: the shimmer bar and the list are hidden, the activity is
     * finished, and a generic error toast is shown.
     */
    private fun showError(message: String?) {
        IxtevoLogger.debug("ContactsInfo", message ?: "")
        requireBinding().includedBar.root.visibility = View.GONE
        requireBinding().recyclerView.visibility = View.GONE
        activity?.finish()
        ObvivioUtils.showErrorToast()
    }


    /**
     * The list stays hidden while the shimmer bar runs; showContent hides the bar again when data
     * arrives.
     */
    private fun showLoading() {
        requireBinding().recyclerView.visibility = View.GONE
        requireBinding().includedBar.root.visibility = View.VISIBLE
        requireBinding().includedBar.shimmer.startShimmer()
    }

    private fun showContent(data: List<UnregisteredAccountDetails>) {
        requireBinding().recyclerView.visibility = View.VISIBLE
        requireBinding().includedBar.root.visibility = View.GONE
        showContacts(data)
    }

    /**
     * The toolbar's back arrow finishes the activity, and the icon logs a "refresh" event and
     * reloads the contacts.
     */
    private fun setupClickListeners() {
        requireBinding().apply {
            toolbar.setNavigationOnClickListener {
                onBackClicked(it)
            }
            iconImage.setOnClickListener {
                onRefreshClicked(it)
            }
        }
    }
}
