/*
 * Lists communication channel types as rows and sends each tap either to the channel screen or
 * first to a data-entry screen. onStart asks the view model to fetch the channel response. The
 * observer set in onCreate clears the content layout and inflates one row per channel data entry
 * off the main thread. A tap checks availability against the profile and the OTP verification
 * flag. If the channel is unavailable, the channel data is stored in the view model and data entry
 * starts for a result; onActivityResult reads that data back to open the channel screen. Errors
 * with request id 8767 go to the shared error handler and close the screen.
 */
package com.obvivio.basic.comm_settings.presentation.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelData
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelResponse
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.UIUtils
import app.allatro.isChannelAvailable
import app.binding3.ImageTwoTextsBinding
import app.binding3.ToolbarContentBinding
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.comm_settings.presentation.viewModel.CommunicationChannelViewModel

class CommunicationSettingActivity :
    BaseBindingActivity<ToolbarContentBinding>() {
    /**
     * The three overrides opt this screen into edge-to-edge drawing with top and bottom insets
     * applied.
     */
    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true
    private val viewModel: CommunicationChannelViewModel by viewModels()

    override fun inflateBinding(): ToolbarContentBinding {
        return ToolbarContentBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // This screen takes no arguments
    }

    /**
     * The row layout is inflated against contentLayout but not attached; the callback binds each
     * view and adds it. A null data list produces no rows.
     */
    private fun inflateChannels(response: CommunicationChannelResponse) {
        AsyncLayoutInflater(this)
            .apply {
                response.communicationChannelData?.forEach { channelData ->
                    inflate(
                        R.layout.communication_channel_item,
                        binding.contentLayout
                    ) { view, _, parent ->
                        bindChannelView(channelData, view, parent)
                    }
                }
            }
    }

    private fun bindChannelView(
        channelData: CommunicationChannelData,
        view: View,
        parent: ViewGroup?
    ) {
        // Binds to the view the async inflater already created instead of inflating again.
        val itemBinding = ImageTwoTextsBinding.bind(view)
        ImageLoader2.loadImage(
            this,
            channelData.uiInfo?.imgUrl,
            itemBinding.iconImage,
            R.drawable.ic_channel_type_placeholder
        )
        itemBinding.titleText.text = channelData.channelType
        // Channel names are joined with the default separator; a null list gives an empty
        // subtitle.
        itemBinding.subtitleText.text = channelData.uiInfo?.channelNames?.joinToString() ?: ""
        // The channel data is kept on the view, so one shared click listener can serve every row.
        view.setTag(R.id.tag_channel_data, channelData)
        view.setOnClickListener(channelClickListener)
        binding.contentLayout.addView(view)
    }

    /**
     * A missing tag, or a tag of the wrong type, shows a generic error instead of navigating.
     */
    private val channelClickListener = View.OnClickListener { view ->
        val channelData =
            view.getTag(R.id.tag_channel_data) as? CommunicationChannelData
        if (channelData == null) {
            ObvivioUtils.showToast(R.string.generic_error)
            return@OnClickListener
        }

        if (isChannelAvailable(
                profile,
                channelData,
                FeatureFlagPreferences.getInstance().communicationChannelOtpVerificationEnabled
            )
        ) {
            CommunicationChannelActivity.start(this@CommunicationSettingActivity, channelData)
        } else {
            val type = channelData.channelType
            if (type != null) {
                // The data is stored in the view model before data entry starts, because
                // onActivityResult needs it back and the result intent does not carry it.
                viewModel.updateChannelData(channelData)
                CommunicationChannelDataEntryActivity.start(this@CommunicationSettingActivity, type, REQUEST_CODE_CHANNEL_DATA_ENTRY)
            } else {
                ObvivioUtils.showToast(R.string.generic_error)
            }
        }
    }

    /**
     * Read from the application each time it is accessed, so it always reflects the current
     * profile.
     */
    private val profile: Profile
        get() = ObvivioApp.getInstance().profile

    private fun setObserver() {
        with(viewModel) {
            getResponseLiveData().observe(this@CommunicationSettingActivity) { response ->
                binding.contentLayout.removeAllViews()
                inflateChannels(response!!)
            }
            errors.observe(this@CommunicationSettingActivity) { error ->
                if (error != null && error.requestId == 8767) {
                    ApiErrorUtils.handleError(error.throwable, false)
                    finish()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the data-entry request opens the channel screen; canceled
        // results do nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHANNEL_DATA_ENTRY) {
            val selectedChannel = viewModel.getChannelData()
            if (selectedChannel != null) {
                CommunicationChannelActivity.start(this, selectedChannel)
            } else {
                // Reached when the view model no longer holds the data stored before data entry
                // started.
                ObvivioUtils.showToast(R.string.error_loading_channel_data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(R.string.communication_settings)

        with(binding.toolbar) {
            navigationIcon?.let {
                navigationIcon = UIUtils.getDrawableWithColorFilterForRes(
                    this@CommunicationSettingActivity,
                    it,
                    R.color.navigation_icon_tint
                )
            }
        }
        setObserver()
        // Logs an analytics event once per creation, naming this screen.
        CleverTapUtils2.sendEventWithExtra("comms_settings", "screen_name", "channel_type_screen")
    }

    override fun onStart() {
        super.onStart()
        // Refetches on every start, so returning from the channel or data-entry screens shows
        // current data.
        viewModel.fetchChannelResponse()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The screen is finished before calling super, so Up always closes it.
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {
        /**
         * Identifies the data-entry result in onActivityResult.
         */
        private const val REQUEST_CODE_CHANNEL_DATA_ENTRY = 10095

        fun createIntent(context: Context): Intent {
            return Intent(context, CommunicationSettingActivity::class.java)
        }

        /**
         * This screen takes no extras, so the intent only names the class.
         */
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
