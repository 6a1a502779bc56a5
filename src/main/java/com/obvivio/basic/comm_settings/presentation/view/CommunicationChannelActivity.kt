/*
 * Shows the settings for one communication channel type: a channel list, a toolbar switch covering
 * all channels, and a detail view with an image for a chosen channel. The data arrives as the
 * "channel_data" argument written by start, and later LiveData emissions replace it and refresh
 * the switch and the list. The adapter reports selections and changed id maps through the listener
 * methods, and these, like the toolbar switch, go to the view model as a
 * CommunicationChannelPostResponse. Error toasts appear for one request id only.
 */
package com.obvivio.basic.comm_settings.presentation.view

import analytics.ErrorLiveData
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.comm_settings.CommunicationSettingType
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelData
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelPostData
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelPostResponse
import com.obvivio.basic.comm_settings.data.model.PostChannelIdMap
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.UIUtils
import app.allatro.buildChannelPostResponse
import app.allatro.getChannelUiText
import app.allatro.isChannelSelectionValid
import app.allatro.trackChannelSwitches
import java.util.Locale
import app.binding3.ToolbarRecyclerBinding4
import com.obvivio.basic.comm_settings.presentation.viewModel.CommunicationChannelViewModel

class CommunicationChannelActivity :
    ViewBindingFragment<ToolbarRecyclerBinding4>(),
    ChannelAdapter.ChannelAdapterListener {

    /**
     * Every use tolerates null, so missing data leaves an empty title and no list.
     */
    private var channelData: CommunicationChannelData? = null

    /**
     * Created once, on the first data that has channels; later data goes through submitChannels
     * instead.
     */
    private var channelAdapter: ChannelAdapter? = null

    /**
     * Set only once the options menu is inflated, so data loaded earlier is picked up from
     * channelData in onCreateOptionsMenu.
     */
    private var notificationSwitch: SwitchCompat? = null

    private val viewModel: CommunicationChannelViewModel by viewModels()

    override fun extractArguments(arguments: Bundle) {
        // API 33 and up use the typed getParcelable overload; older versions use the deprecated
        // untyped one, whose type comes from the assignment.
        channelData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(
                "channel_data",
                CommunicationChannelData::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("channel_data")
        }
    }

    override fun onBackPressed() {
        // While the channel detail container is shown, back closes it and restores the list
        // instead of leaving the screen.
        if (binding.container?.isVisible == true) {
            showMainContent()
        } else {
            super.onBackPressed()
        }
    }

    override fun inflateBinding(): ToolbarRecyclerBinding4 {
        return ToolbarRecyclerBinding4.inflate(layoutInflater)
    }

    private fun onCloseClicked(view: View) {
        showMainContent()
    }

    private fun onChannelDataLoaded(data: CommunicationChannelData) {
        channelData = data
        notificationSwitch?.isChecked = data.isAllCommunicationChannelEnabled ?: false
        updateChannelList()
    }

    private fun onErrorReceived(errorState: ErrorLiveData.ErrorState?) {
        // A null error state, or one without a request id, is ignored.
        val requestCode = errorState?.requestId ?: return
        // Only errors of this request are shown to the user
        if (requestCode == 8768) {
            ApiErrorUtils.showErrorMessageToast(errorState.throwable, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = channelData?.channelType ?: ""
        binding.toolbar.navigationIcon?.let {
            binding.toolbar.navigationIcon =
                UIUtils.getDrawableWithColorFilterForRes(this, it, R.color.navigationIconColor)
        }
        CleverTapUtils2.sendEventWithExtra(
            "comms_settings",
            "screen_name",
            settingsPrefKey
        )

        // bindSettingText reads channelData for the title and the first adapter, and setObserver
        // then lets later data replace it.
        bindClickListeners()
        bindSettingText()
        setObserver()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.channelSettingsMenu, menu)

        val item = menu.findItem(R.id.menuSwitchItem)
        notificationSwitch = item.actionView?.findViewById(R.id.toggleSwitch)
        // Starts from the data known when the menu is built; onChannelDataLoaded keeps it in sync
        // afterwards.
        notificationSwitch?.isChecked =
            channelData?.isAllCommunicationChannelEnabled ?: false

        // The click lands on the whole action view, and onSwitchClicked then reads the switch's
        // current checked state.
        item.actionView?.setOnClickListener(::onSwitchClicked)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    private val userProfile: Profile
        get() {
            // Read from the app singleton on every access, so the title uses the current phone
            // number or email.
            return ObvivioApp.getInstance().profile
        }

    private val settingsPrefKey: String
        get() {
            // Lowercases the channel type, replaces spaces with underscores and appends
            // "_settings": "Push Alerts" becomes "push_alerts_settings", and a null type gives
            // just "_settings".
            return channelData?.channelType
                ?.lowercase(Locale.ROOT)
                ?.replace(" ", "_")
                .orEmpty() + "_settings"
        }

    private fun onSwitchClicked(view: View) {
        // Does nothing until channel data exists.
        val data = channelData ?: return
        val isChecked = notificationSwitch?.isChecked == true

        // The switch's checked state is passed as isGlobalDisabled, and the same state is sent to
        // analytics for the channels of this type.
        viewModel.postChannelState(
            buildChannelPostResponse(
                isGlobalDisabled = isChecked,
                communicationChannelData = data,
            )
        )

        trackChannelSwitches(
            channels = data.channels,
            screenName = settingsPrefKey,
            isChecked = isChecked
        )
    }

    override fun onChannelSelected(channelId: Int) {
        // The text serves as the image URL of the detail view; an empty result leaves the list in
        // place.
        val text = getChannelUiText(channelId, channelData)

        if (text.isEmpty()) return

        binding.contentLayout?.isVisible = false
        binding.container?.isVisible = true
        supportActionBar?.hide()

        // Shows the placeholder drawable while loading; showMainContent reverses the hide and show
        // steps above.
        ImageLoader2.loadImage(this, text, binding.icon, R.drawable.channelImagePlaceholder)
    }

    private fun showMainContent() {
        binding.container?.isVisible = false
        binding.contentLayout?.isVisible = true
        supportActionBar?.show()
    }

    override fun onChannelIdMapsChanged(channelIdMapList: List<PostChannelIdMap>) {
        // The id maps are copied into a mutable list and checked against the current channels; the
        // result is posted as disableFromAll.
        val isValid = isChannelSelectionValid(
            channelIdMapList.toMutableList(),
            channelData?.channels
        )

        viewModel.postChannelState(
            CommunicationChannelPostResponse(
                communicationChannelPostData = CommunicationChannelPostData(
                    channelId = channelIdMapList,
                    disableFromAll = isValid,
                    channelType = channelData?.channelType
                )
            )
        )
    }

    private fun updateChannelList() {
        // The first call builds the adapter with this activity as context and listener; after
        // that, new channel lists are submitted to it. Without channels no adapter is made.
        if (channelAdapter == null) {
            channelData?.channels?.let {
                channelAdapter =
                    ChannelAdapter(this, it, this, settingsPrefKey)
                binding.recyclerView.adapter = channelAdapter
            }
        } else {
            channelData?.channels?.let { channelAdapter?.submitChannels(it) }
        }
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener { view -> onCloseClicked(view) }
    }

    private fun bindSettingText() {
        // SMS and WhatsApp both show the user's phone number and email shows the email address;
        // any other or unknown type shows the raw channel type.
        when (CommunicationSettingType.fromValue(channelData?.channelType)) {
            CommunicationSettingType.SMS -> {
                binding.titleText.text = getString(R.string.phoneSettingText, userProfile.phoneNumber)
            }

            CommunicationSettingType.EMAIL -> {
                binding.titleText.text = getString(R.string.emailSettingText, userProfile.email)
            }

            CommunicationSettingType.WHATSAPP -> {
                binding.titleText.text = getString(R.string.phoneSettingText, userProfile.phoneNumber)
            }

            else -> {
                binding.titleText.text = channelData?.channelType
            }
        }

        // Builds the list here so the channels from the arguments appear before any LiveData
        // update.
        updateChannelList()
    }

    private fun setObserver() {
        // Both observers are tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.getChannelDataLiveData().observe(this, ::onChannelDataLoaded)
        viewModel.errors.observe(this, ::onErrorReceived)
    }

    companion object {
        /**
         * Puts the data under the same "channel_data" key that extractArguments reads.
         */
        private fun createIntent(
            context: Context,
            channelData: CommunicationChannelData?,
        ): Intent {
            return Intent(context, CommunicationChannelActivity::class.java).apply {
                putExtra("channel_data", channelData)
            }
        }

        /**
         * Public way to open the screen; it requires non-null data, although createIntent accepts
         * null.
         */
        fun start(
            context: Context,
            channelData: CommunicationChannelData,
        ) {
            context.startActivity(createIntent(context, channelData))
        }
    }
}
