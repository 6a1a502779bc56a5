/*
 * Shows one blocking card built from BlockingVH1Data: an HTML title, subtitle and description, an
 * action button, and an image or a YouTube thumbnail with play overlays. start turns the message
 * and the card data into JSON extras, and extractArguments parses them back. returnResult sends
 * the message back as JSON with RESULT_OK and finishes. Tapping the thumbnail or going back
 * returns at once. The action button opens its URL, saves the card's payload and sets a flag, so
 * the screen returns its result when it starts again.
 */
package com.obvivio.basic.assistant.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.model.BlockingVH1Data
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UrlUtils
import app.binding3.CoordinatorScreenBinding3
import app.featureflags2.FeatureFlagPreferences
import json.GsonProvider

class AssistantBlockingVH1Activity : ViewBindingFragment<CoordinatorScreenBinding3>(),
    View.OnClickListener {

    companion object {
        fun start(
            context: Activity,
            messageStr: MessageUIModel,
            blockingVH1Data: BlockingVH1Data
        ) {
            val gson = GsonProvider.gson
            val intent = Intent(context, AssistantBlockingVH1Activity::class.java)
            // These keys must match the ones read in extractArguments.
            intent.putExtra("message_str", gson.toJson(messageStr))
            intent.putExtra("blocking_data", gson.toJson(blockingVH1Data))
            context.startActivityForResult(intent, 5637)
        }
    }

    private var messageModel: MessageUIModel? = null
    private var blockingData: BlockingVH1Data? = null

    /**
     * Only the action button sets this flag and nothing clears it, so every later onStart returns
     * the result.
     */
    private var shouldRefreshOnStart: Boolean = false


    private fun returnResult() {
        val data = Intent()
        // If messageModel failed to parse, Gson writes the text null, so the caller may receive
        // that string.
        data.putExtra("message_ui_model", GsonProvider.gson.toJson(messageModel))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun inflateBinding(): CoordinatorScreenBinding3 =
        CoordinatorScreenBinding3.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        val gson = GsonProvider.gson
        // Both parses share one try block. If the message fails, the card is never parsed and both
        // fields stay null; if only the card fails, the parsed message is kept.
        try {
            messageModel = gson.fromJson(
                arguments.getString("message_str"),
                MessageUIModel::class.java
            )
            blockingData = gson.fromJson(
                arguments.getString("blocking_data"),
                BlockingVH1Data::class.java
            )
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    override fun onBackPressed() {
        returnResult()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without card data only the detail layout is hidden, and no click listeners are attached.
        if (blockingData == null) {
            binding.detailLayout?.visibility = View.GONE
        } else {
            rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            binding.textTwo.text = HtmlUtils.fromHtml(blockingData?.title)
            binding.textThree.text = HtmlUtils.fromHtml(blockingData?.subtitle)
            binding.textFour.text = HtmlUtils.fromHtml(blockingData?.description)
            binding.actionButton.text = blockingData?.ctaText

            // A non-empty videoUrl takes priority over imageUrl: the thumbnail comes from the
            // video and the play overlays are shown.
            val isYouTubeVideo = !blockingData?.videoUrl.isNullOrEmpty()
            val urlToLoad = if (isYouTubeVideo) {
                ObvivioUtils.getYoutubeThumbnailUrlFromVideoUrl(blockingData?.videoUrl)
            } else {
                blockingData?.imageUrl
            }

            ImageLoader2.loadImage(this, urlToLoad, binding.iconOne)
            if (isYouTubeVideo) {
                binding.iconTwo?.visibility = View.VISIBLE
                binding.iconThree?.visibility = View.VISIBLE
            } else {
                binding.iconTwo?.visibility = View.GONE
                binding.iconThree?.visibility = View.GONE
            }

            binding.iconOne.setOnClickListener(this)
            binding.thumbnailImage.setOnClickListener(this)
            binding.actionButton.setOnClickListener(this)

            val isV2RioEnabled = FeatureFlagPreferences.getInstance().riaV2BackendEnabled
            // When the v2 backend flag is on, the badge image replaces textOne.
            binding.badgeImage?.visibility = if (isV2RioEnabled) View.VISIBLE else View.GONE
            binding.textOne?.visibility = if (isV2RioEnabled) View.GONE else View.VISIBLE
        } // blocking data present or not
    } // onCreate

    override fun onStart() {
        super.onStart()
        // This also runs on the first start, while the flag is still false, so nothing is returned
        // then.
        if (shouldRefreshOnStart) {
            returnResult()
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            binding.thumbnailImage.id -> {
                returnResult()
            }

            binding.iconOne.id -> {
                // Returns without action when the card has no video URL.
                val youTubeVideoUrl = blockingData?.videoUrl ?: return
                UrlUtils.checkAndPlayYoutubeUrl(this, youTubeVideoUrl)
            }

            binding.actionButton.id -> {
                UrlUtils.openStackedActivitiesOrWebView(this, blockingData?.ctaUrl, null)
                // The payload is saved and the flag is set right after the URL is opened, before
                // this screen's next onStart.
                AssistantPreference.getInstance().saveBlockingContext(blockingData?.payload)
                shouldRefreshOnStart = true
            }
        }
    }
}
