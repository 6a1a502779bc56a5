package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import com.obvivio.base.BaseMediaPickerActivity
import com.obvivio.basic.R
import com.obvivio.basic.fragments.ExpertMessagesFragment
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ToastUtils
import java.io.File

/**
 * The chat with one expert: hosts ExpertMessagesFragment and hands it what the media pickers return.
 * The expert comes in the "expert" extra, or is looked up by its type key from "expert_type".
 */
class ExpertMessagesActivity : BaseMediaPickerActivity() {

    private val messagesFragment: ExpertMessagesFragment?
        get() = supportFragmentManager.findFragmentById(android.R.id.content) as? ExpertMessagesFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the chat fragment itself.
        if (savedInstanceState != null) return
        val expert = intent.getParcelableExtra<Expert>(EXTRA_EXPERT)
            ?: intent.getStringExtra(EXTRA_EXPERT_TYPE)?.let { ExpertConnectUtils.getExpert(this, it) }
        if (expert == null) {
            ToastUtils.showMessage(R.string.expert_not_found)
            finish()
            return
        }
        val fragment = ExpertMessagesFragment.newInstance(
            expert, intent.getStringExtra(EXTRA_SOURCE), intent.getStringExtra(EXTRA_PLAN_TYPE), null, false, false
        )
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    override fun onBeforeImageCapture(selectedCamera: Int) {
        messagesFragment?.imageCaptured = selectedCamera == 1
    }

    // The fragment saves the image once the user has added a caption (its request code 2).
    override fun onImageCaptured(file: File, bitmap: Bitmap?) {
        messagesFragment?.startActivityForResult(ImagePreviewWithCaptionActivity.createIntent(this, arrayOf(file)), 2)
    }

    override fun onVideoUriSelected(videoUri: Uri) {
        messagesFragment?.onVideoPicked(videoUri)
    }

    override fun onDocumentPicked(documentUri: Uri) {
        messagesFragment?.onDocumentPicked(documentUri)
    }

    companion object {
        private const val EXTRA_EXPERT = "expert"
        private const val EXTRA_EXPERT_TYPE = "expert_type"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_PLAN_TYPE = "plan_type"

        @JvmStatic
        fun start(context: Context, expert: Expert, source: String?, planType: String?) {
            context.startActivity(
                Intent(context, ExpertMessagesActivity::class.java)
                    .putExtra(EXTRA_EXPERT, expert)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_PLAN_TYPE, planType)
            )
        }

        @JvmStatic
        fun launch(context: Context, expert: Expert, source: String?, planType: String?) =
            start(context, expert, source, planType)

        @JvmStatic
        fun startWithType(context: Context, expertType: String, source: String?, planType: String?) {
            context.startActivity(
                Intent(context, ExpertMessagesActivity::class.java)
                    .putExtra(EXTRA_EXPERT_TYPE, expertType)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_PLAN_TYPE, planType)
            )
        }
    }
}
