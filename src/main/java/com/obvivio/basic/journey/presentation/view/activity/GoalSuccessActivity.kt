/*
 * Shows the completion screen for a finished goal and lets the user share it or go on to add a new
 * goal. The Goal comes in under the "goal" key, read back by extractArguments. onCreate fills the
 * greeting and images, then subscribes to a key mapping stream whose result formats the goal's
 * subtitle, caption and share text. Click handling reads the share text from the shared shareText
 * field, which stays null until that stream delivers. onDestroy disposes the subscription.
 */
package com.obvivio.basic.journey.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.branch2.BranchCallback
import app.branch2.BranchManager
import com.obvivio.base.BaseApplication
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.BaseShareUtils as ShareUtils
import com.obvivio.basic.R
import com.obvivio.journey.BranchJourneyShareParams
import com.obvivio.journey.JourneyUtils
import com.obvivio.journey.data.model.Goal
import databinding.CoordinatorBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.koin.android.ext.android.inject
import app.base.rx.ErrorAwareObserver
import sharelink.ShareLinkBuilder
import app.textformat.TextFormatter

class GoalSuccessActivity : ViewBindingFragment<CoordinatorBinding>(), View.OnClickListener {

    companion object LAUNCHER {

        /**
         * Puts the goal under the same "goal" key that extractArguments reads.
         */
        fun start(context: Context, goal: Goal) {
            with(Intent(context, GoalSuccessActivity::class.java)) {
                putExtra("goal", goal)
                context.startActivity(this)
            }
        }
    }

    /**
     * Resolved when the object is built; the !! throws if the holder has no preferences.
     */
    private val userProfile: AppPreferences = BaseApplication.AppComponentHolder.getInstance().appPreferences()!!
    private val viewModel by inject<TextFormatter>()
    private val linkBuilder by inject<ShareLinkBuilder>()
    /**
     * Set only by the key mapping callback, so it is null before formatting ends or when the goal
     * has no shareTextExternal.
     */
    private var shareText: String? = null
    private var goal: Goal? = null
    /**
     * Captured in doOnSubscribe so onDestroy can cancel a pending mapping request.
     */
    private var keyMappingDisposable: Disposable? = null

    override fun inflateBinding(): CoordinatorBinding {
        return CoordinatorBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // API 33 and later use the typed getParcelable overload; older versions use the untyped
        // one. Either way goal stays null when the key is absent.
        goal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("goal", Goal::class.java)
        } else {
            arguments.getParcelable("goal")
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Opens the goals screen with "completion_screen" as the source, logs the event and
            // closes this screen.
            binding.actionButton.id -> {
                GoalsActivity.launch(this, "completion_screen", true)
                JourneyUtils.sendJourneyEvent("add_new_goal", "completion_screen")
                finish()
            }

            // Asks for a share link and shares from its callback. The event below is logged once
            // the request is made, whether the callback later succeeds or fails.
            binding.title.id -> {
                BranchManager.baseInstance.generateShareLink(
                    this,
                    BranchJourneyShareParams(null as JSONObject?),
                    linkBuilder.getSource(),
                    object : BranchCallback() {
                        override fun onSuccess(url: String) {
                            // The link goes on its own line after the share text; if formatting
                            // has not finished yet, shareText is still null and only the
                            // link is shared.
                            val text = "${shareText?.let { "$it\n" }.orEmpty()}$url"
                            val imageUrl = goal?.extraInfo?.shareImageUrl
                            // Goals with a share image are shared as a rendered view plus text
                            if (!imageUrl.isNullOrEmpty()) {
                                ShareUtils.shareViewWithText(
                                    this@GoalSuccessActivity,
                                    binding.shareView,
                                    text,
                                    null,
                                    null,
                                    null,
                                    null
                                )
                                // Returning here keeps the plain text share below from running as
                                // well.
                                return
                            }
                            ShareUtils.shareWithText(this@GoalSuccessActivity, text)
                        }

                        // Without a generated link, a fixed link goes out as plain text, even for
                        // goals that have a share image.
                        override fun onError(error: String) {
                            ShareUtils.shareWithText(
                                this@GoalSuccessActivity,
                                "${shareText?.let { "$it\n" }.orEmpty()}https://share.example/app-link"
                            )
                        }
                    }
                )
                JourneyUtils.sendJourneyEvent("user_actions", "share_finished_goal")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks for dark status bar icons on a light background.
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        supportActionBar?.hide()
        binding.label.text = getString(R.string.name_done_your_goal, userProfile.displayName)
        val info = goal?.extraInfo
        val shareImageUrl = info?.shareImageUrl
        // With no share image, imageView2 is shown and imageView1 hidden. Otherwise imageView2 is
        // hidden and the image goes into imageView1, whose visibility is left as it was.
        if (shareImageUrl.isNullOrEmpty()) {
            binding.imageView2?.isVisible = true
            binding.imageView1?.isVisible = false
        } else {
            binding.imageView2?.isVisible = false
            ImageLoader.loadImage(this, shareImageUrl, binding.imageView1)
        }
        // imageView3 is given the share image URL whether or not it is set.
        ImageLoader.loadImage(this, info?.shareImageUrl, binding.imageView3)
        // The mapping is fetched on the IO scheduler and delivered on the main thread, since the
        // callback writes to views.
        viewModel.observeKeyMapping()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { keyMappingDisposable = it }
            .subscribe(object : ErrorAwareObserver<Map<String, String>>() {
                override fun onSuccess(t: Map<String, String>) {
                    super.onSuccess(t)
                    // One formatter is built from the mapping and reused for all three texts. A
                    // field that is null leaves its view or shareText unchanged.
                    val formatter = this@GoalSuccessActivity.viewModel.buildFormatter(t)
                    info?.shareScreenText?.let {
                        binding.subtitle.text = this@GoalSuccessActivity.viewModel.formatText(it, formatter)
                    }
                    info?.shareTextExternal?.let {
                        shareText = this@GoalSuccessActivity.viewModel.formatText(it, formatter)
                    }
                    info?.shareImageText?.let {
                        binding.caption.text = this@GoalSuccessActivity.viewModel.formatText(it, formatter)
                    }
                }
            })
        binding.title.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
    }

    override fun onDestroy() {
        // Disposing before super keeps a late result from touching the views after destruction.
        keyMappingDisposable?.dispose()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
