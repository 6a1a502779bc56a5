/*
 * Shows a feedback screen for a rating payload passed under the "user_rating_data" key, and closes
 * at once when that payload is absent. onCreate logs a rating-hook event, bumps a stored drop-off
 * count, fills the header and description from the payload's UI data or question (falling back to
 * default strings), and builds an options adapter only when a question exists. The primary button
 * skips and closes. The secondary button publishes the adapter's answers and closes once
 * publishing completes. Back presses and newly checked options are logged as analytics events.
 */
package com.obvivio.basic.workoutset.views.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import app.schedulers.android.MainScheduler
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.R
import com.obvivio.basic.workoutset.data.model.UserRatingData
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.questionnaire_data.models.Option
import app.binding3.ButtonListBinding2
import io.reactivex.disposables.Disposable
import app.workoutset.adapter.FeedbackOptionsAdapter
import imageloading.ImageLoadCallback
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import schedulers.IoScheduler
import app.workoutset.UserRatingRepository

// The binding names the header and description views titleText and emptyText.
private val ButtonListBinding2.tvHeader get() = titleText
private val ButtonListBinding2.tvDescription get() = emptyText

@StabilityInferred(parameters = 0)
class WorkoutSetDropOffFeedbackActivity : ViewBindingFragment<ButtonListBinding2>(), FeedbackOptionsAdapter.OptionSelectListener {

    /**
     * Created only when the payload carries question info, so while it is null, submitting does
     * nothing.
     */
    private var adapter: FeedbackOptionsAdapter? = null
    private var ratingData: UserRatingData? = null

    companion object {
        /**
         * The extra key must match the one extractArguments reads.
         */
        fun start(context: Context, userRatingData: UserRatingData?) {
            context.startActivity(Intent(context, WorkoutSetDropOffFeedbackActivity::class.java).apply {
                putExtra("user_rating_data", userRatingData)
            })
        }
    }

    override fun inflateBinding(): ButtonListBinding2 {
        return ButtonListBinding2.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // API 33 added the type-checked getParcelable overload; older versions use the untyped
        // form under the same key.
        ratingData = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable("user_rating_data", UserRatingData::class.java)
        } else {
            arguments.getParcelable("user_rating_data")
        }
    }

    override fun onBackPressed() {
        CleverTapUtils2.sendEventWithExtra("workout_sets_back_press_screen", "user_actions", "back_press")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips all view setup, analytics and the count increment when no payload
        // arrived.
        val data = ratingData ?: kotlin.run {
            finish()
            return
        }
        supportActionBar?.hide()
        val workoutSetPreference = WorkoutSetPreference()
        // Logs only the first event name, or "no_event" when the list is null or empty, since
        // getOrNull(0) returns null for both.
        CleverTapUtils2.sendEventWithMap(
            "workout_sets_rating_hook",
            MapBuilder.create(2)
                .put("display_type", "back_press")
                .put("event_name", data.eventName?.getOrNull(0) ?: "no_event")
                .build()
        )
        // Runs on every onCreate that gets past the null check, recreations included.
        workoutSetPreference.incrementDropOffFeedbackCount()

        data.uiData?.let {
            // The image arrives asynchronously and becomes the header's left compound drawable; a
            // failed or null load leaves the header without an icon.
            if (!it.imageUrl.isNullOrEmpty()) ImageLoader2.getBitmapAsync(this, it.imageUrl, object : ImageLoadCallback {
                override fun onLoadFailed(imageUri: String?, errorDrawable: Drawable?) {
                }

                override fun onLoadComplete(imageUri: String?, loadedImage: Bitmap?) {
                    loadedImage?.run {
                        binding.tvHeader.setCompoundDrawablesWithIntrinsicBounds(BitmapDrawable(resources, this), null, null, null)
                    }
                }
            })
            binding.tvHeader.text = HtmlUtils.fromHtml(it.title ?: getString(R.string.defaultDropOffHeader))
            binding.tvDescription.text = HtmlUtils.fromHtml(it.header)
        } ?: kotlin.run {
            binding.tvHeader.text = getString(R.string.defaultDropOffHeader)
        }

        data.fenlalioRatingsQuestion?.questionInfo?.let {
            // Question content fills the description only when the UI data's header left it empty,
            // so that header takes precedence.
            if (binding.tvDescription.text.isNullOrEmpty()) {
                binding.tvDescription.text = HtmlUtils.fromHtml(it.content ?: getString(R.string.defaultDropOffDescription))
            }
            adapter = FeedbackOptionsAdapter(this, it, this)
            binding.itemList.adapter = adapter
        } ?: kotlin.run {
            // Without question info this default replaces any description set from the UI data
            // above.
            binding.tvDescription.text = getString(R.string.defaultDropOffDescription)
        }

        binding.primaryButton.setOnClickListener {
            CleverTapUtils2.sendEventWithExtra("workout_sets_back_press_screen", "user_actions", "skip")
            finish()
        }
        binding.secondaryButton.setOnClickListener { submitRating(data) }
    }

    private fun submitRating(userRatingData: UserRatingData?) {
        // Null answers, or no adapter, means no event and no publish, and the screen stays open.
        adapter?.answers?.let {
            CleverTapUtils2.sendEventWithExtra("workout_sets_back_press_screen", "user_actions", "submit")
            // A missing payload id is sent as -1.
            UserRatingRepository.getInstance().publishRatings(userRatingData?.id ?: -1, it)
                .subscribeOn(IoScheduler.computation())
                .observeOn(MainScheduler.mainThread())
                .subscribe(object : CompletableObserverAdapter(true) {
                    override fun onComplete() {
                        super.onComplete()
                        // Closes only after publishing completes.
                        finish()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Hands the subscription to addToDisposer so it is tied to this screen.
                        addToDisposer(d)
                    }
                })
        }
    }

    override fun onOptionChecked(option: Option, isChecked: Boolean) {
        // Unchecking an option sends no event.
        if (isChecked) {
            CleverTapUtils2.sendEventWithExtra("workout_sets_back_press_screen", "option_selected", option.label)
        }
    }
}
