/*
 * Shows a blocking screen from BlockingVH2Data: an HTML title and subtitle above a vertical list
 * of the card's items. start writes the arguments as JSON extras, and extractArguments parses them
 * back. returnResult sends the message back as JSON under message_ui_model with RESULT_OK and
 * finishes. Both back and the start icon return that result.
 */
package com.obvivio.basic.assistant.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.assistant.model.BlockingVH2Data
import com.obvivio.basic.assistant.model.MessageUIModel
import app.binding3.CoordinatorListBinding2
import app.featureflags2.FeatureFlagPreferences
import json.GsonProvider

class AssistantBlockingVH2Activity : ViewBindingFragment<CoordinatorListBinding2>(),
    View.OnClickListener {

    companion object {
        fun start(context: Activity, message: MessageUIModel, blockingVH2Data: BlockingVH2Data) {
            val gson = GsonProvider.gson
            val intent = Intent(context, AssistantBlockingVH2Activity::class.java)
            intent.putExtra("message_str", gson.toJson(message))
            intent.putExtra("blocking_data", gson.toJson(blockingVH2Data))
            context.startActivityForResult(intent, 5637)
        }
    }

    private var messageModel: MessageUIModel? = null
    private var blockingData: BlockingVH2Data? = null


    private fun returnResult() {
        val data = Intent()
        data.putExtra("message_ui_model", GsonProvider.gson.toJson(messageModel))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun inflateBinding(): CoordinatorListBinding2 =
        CoordinatorListBinding2.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        val gson = GsonProvider.gson
        // A parse failure is logged. If it happens on the message, the card data is never read and
        // both fields stay null.
        try {
            messageModel = gson.fromJson(
                arguments.getString("message_str"),
                MessageUIModel::class.java
            )
            blockingData = gson.fromJson(
                arguments.getString("blocking_data"),
                BlockingVH2Data::class.java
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

        // With no card data the footer is hidden and neither the list nor the start icon is set
        // up, so in the code shown only back returns a result.
        if (blockingData == null) {
            binding.footerLayout?.visibility = View.GONE
        } else {
            rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            binding.bodyText.text = HtmlUtils.fromHtml(blockingData?.title)
            binding.footerText.text = HtmlUtils.fromHtml(blockingData?.subtitle)

            binding.iconStart.setOnClickListener(this)
            binding.recyclerView.layoutManager = LinearLayoutManager(this)

            // A card without items gets no adapter, so the list stays empty.
            binding.recyclerView.adapter =
                blockingData?.items?.let { BlockingItemAdapter(this, it) }
            // When the v2 backend flag is on, the end icon replaces the header text.
            val isV2RioEnabled = FeatureFlagPreferences.getInstance().riaV2BackendEnabled
            binding.iconEnd?.visibility = if (isV2RioEnabled) View.VISIBLE else View.GONE
            binding.headerText?.visibility = if (isV2RioEnabled) View.GONE else View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return

        // Only the start icon is handled here; clicks on any other view are ignored.
        if (v.id == binding.iconStart.id) {
            returnResult()
        }
    }
}
