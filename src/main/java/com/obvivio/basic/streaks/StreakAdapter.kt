/*
 * Shows each StreakUiModel as a tile in a RecyclerView. Each tile is either a masked hexagon or a
 * round centre image, chosen by the lock flag, the milestone flag and the count. onBindViewHolder
 * writes the model, position and target URL into view tags. The shared click listener and the
 * share flow later read these tags back. Each bound holder is also kept in boundHolders, so
 * setDarkBackground and loadBitmapForPosition can reach holders after binding.
 * loadBitmapForPosition starts the share flow: progress dialog, bitmap capture, async inflation of
 * a share layout into a given parent, then StreakReminders.shareStreak once it has been laid out.
 */
package com.obvivio.basic.streaks

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.GuidelineLayoutBinding
import app.binding3.HexagonStreakBinding
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.rx.BaseNullableSingleObserverAdapter as ValueSingleObserver
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MediaUtils
import com.obvivio.basic.R
import com.obvivio.basic.streaks.model.StreakUiModel
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UrlUtils
import io.reactivex.Single
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler

class StreakAdapter(
    private val context: Context,
    private val streaks: List<StreakUiModel>,
    private val clickListener: StreakClickListener?,
    private val streakActive: Boolean
) : RecyclerView.Adapter<StreakAdapter.StreakViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val activeColor = Color.parseColor("#F2994A")
    private val inactiveColor = Color.parseColor("#33000000")
    private val iconSize = context.resources.getDimensionPixelSize(R.dimen.vector_asset_size_default).toFloat()

    /**
     * Keyed by adapter position and only ever added to or overwritten, so one recycled holder can
     * sit under several old keys. For that reason loadBitmapForPosition matches on each holder's
     * own position tag rather than on the key.
     */
    private val boundHolders = HashMap<Int, StreakItem>()

    companion object

    class StreakViewHolder(binding: HexagonStreakBinding) : RecyclerView.ViewHolder(binding.root),
        HexagonItem, StreakItem {

        private val context: Context = itemView.context

        val streakImageContainer: ConstraintLayout = binding.layout
        val hexMask: HexagonMaskView = binding.hexagonMask
        val streakCountText: TextView = binding.titleText
        val streakCenterImage: ImageView = binding.icon
        val starsImage: ImageView = binding.badge
        val hexDayText: TextView = binding.subtitleText
        val hexCountText: TextView = binding.footerText

        private val streakSize = context.resources.getDimensionPixelSize(R.dimen.vector_asset_size_extra_small)
        private val streakColor = ContextCompat.getColor(context, R.color.primaryColor)

        init {
            val params = itemView.layoutParams
            // Fixes every item's height at 41% of the screen height, for example 820px on a
            // 2000px-tall display.
            params.height = (context.resources.displayMetrics.heightPixels * 0.41f).toInt()
            itemView.layoutParams = params
        }

        override fun applyTheme(isDarkBg: Boolean) {
            hexDayText.setTextColor(if (isDarkBg) Color.WHITE else streakColor)
        }

        /**
         * t acts as the scale of the image container. The badge fades with t only while the
         * hexagon mask is the visible shape. Above 0.6 the day label is hidden. Otherwise the
         * label is lifted by 2*(1-t)*streakSize; for example t = 0.5 with streakSize 24px gives
         * translationY -24px.
         */
        override fun setExpansion(t: Float, isOutside: Boolean) {
            try {
                if (hexMask.visibility == View.VISIBLE) {
                    starsImage.alpha = t
                }
                streakImageContainer.scaleX = t
                streakImageContainer.scaleY = t

                if (t > 0.6) {
                    hexDayText.visibility = View.GONE
                } else {
                    hexDayText.visibility = View.VISIBLE
                    hexDayText.translationY = -2 * (1 - t) * streakSize
                }
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }

        override fun getStreakPosition(): Int {
            // Reads the position tag written in onBindViewHolder, and returns -1 for a holder that
            // has not been bound yet.
            return if (itemView.getTag(R.id.streak_position) is Int) {
                itemView.getTag(R.id.streak_position) as Int
            } else -1
        }

        /**
         * Relies on the holder already being bound, because the share layout takes its count and
         * gradient from the itemView's model tag.
         */
        override fun prepareAnimation(parent: ViewGroup) {
            ObvivioUtils.startProgressDialogForContext(context, "", context.getString(R.string.loading_preparing_details), false)
            // Captures the item's bitmap on the main scheduler and delivers it there too. The
            // progress dialog stays up until the callback dismisses it or hands off to sharing.
            Single.fromCallable { captureItemBitmap(this) }
                .subscribeOn(MainScheduler.main())
                .observeOn(MainScheduler.main())
                .subscribe(StreakBitmapCallback(context, parent, this))
        }

        class StreakBitmapCallback(
            private val context: Context,
            private val parent: ViewGroup?,
            private val holder: StreakViewHolder
        ) : ValueSingleObserver<Bitmap>() {
            /**
             * Checks whether the context is finished before touching any UI, so nothing is shown
             * on a closing screen. A null bitmap only closes the progress dialog.
             */
            override fun onValue(t: Bitmap?) {
                if (ObvivioUtils.isFinished(context)) return
                if (t == null) {
                    ObvivioUtils.dismissProgressDialogForContext(context)
                    return
                }
                try {
                    // AsyncLayoutInflater builds the view off the main thread and runs this
                    // callback on the main thread, where the view can be modified and attached.
                    AsyncLayoutInflater(context)
                        .inflate(R.layout.guideline_layout, parent) { view, _, viewGroup ->
                            val binding = GuidelineLayoutBinding.bind(view)
                            // Model may be null if the tag is missing; in that case the title and
                            // gradient are skipped, and PostLayoutRunnable does not share.
                            val model = holder.itemView.getTag(R.id.streak_item) as? StreakUiModel
                            model?.count?.let { count ->
                                binding.titleText.text = context.resources.getQuantityString(R.plurals.streak_days_count, count, count)
                            }

                            binding.imageView.setImageBitmap(t)
                            model?.gradientColors?.let {
                                view.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, it)
                                binding.titleText.setTextColor(Color.WHITE)
                                binding.subtitleText.setTextColor(Color.WHITE)
                            }

                            val params = view.layoutParams
                            // Makes the share view square, with a side of 2.143 times the captured
                            // bitmap's height; for example a 300px-tall bitmap gives 642px by
                            // 642px.
                            params.width = (t.height * 2.143f).toInt()
                            params.height = params.width
                            view.layoutParams = params

                            // The view is attached to the given parent so that it gets measured
                            // and laid out. Sharing is posted to run only after that layout pass.
                            viewGroup?.addView(view)

                            view.post(PostLayoutRunnable(context, model, view, viewGroup))
                        }
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                }
            }

            /**
             * The parent handles the error first, then the dialog is dismissed, unless the context
             * is already finished.
             */
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                if (ObvivioUtils.isFinished(context)) return
                ObvivioUtils.dismissProgressDialogForContext(context)
            }

            class PostLayoutRunnable(
                private val context: Context,
                private val model: StreakUiModel?,
                private val view: View?,
                private val parent: ViewGroup?
            ) : Runnable {
                override fun run() {
                    try {
                        if (ObvivioUtils.isFinished(context)) return
                        model?.let {
                            // The cast assumes the adapter's context is an Activity; a failing
                            // cast or share error is swallowed by the catch below.
                            StreakReminders.shareStreak(context as Activity, it, view, parent)
                        }
                    } catch (ignored: Exception) {}
                }
            }
        }

        companion object {
            /**
             * Captures the whole item at its current width, with the height taken from the badge
             * image's height. The result is wrapped in ApiResult for the nullable-value observer.
             */
            private fun captureItemBitmap(holder: StreakViewHolder): ApiResult<Bitmap> {
                return ApiResult(
                    MediaUtils.captureViewBitmap(
                        holder.itemView,
                        holder.starsImage.height,
                        holder.itemView.width
                    )
                )
            }
        }
    }

    /**
     * A non-empty target URL takes precedence and opens that URL; only without one is the position
     * forwarded to clickListener. Both tags are set on hexMask and streakCenterImage in
     * onBindViewHolder.
     */
    private val itemClickListener = View.OnClickListener { view ->
        val pos = (view.getTag(R.id.streak_position) as? Int) ?: -1
        val url = view.getTag(R.id.streak_target_url) as? String

        if (!url.isNullOrEmpty()) {
            UrlUtils.openStackedActivitiesOrWebView(view.context, url, null)
            return@OnClickListener
        }
        if (pos != -1) {
            clickListener?.onStreakClicked(pos)
        }
    }

    /**
     * Only reaches holders recorded in boundHolders, so holders created later take their colour
     * from their own state until this is called again.
     */
    fun setDarkBackground(isDarkBg: Boolean) {
        boundHolders.values.forEach { it.applyTheme(isDarkBg) }
    }

    override fun onBindViewHolder(holder: StreakViewHolder, position: Int) {
        // A position outside the list leaves the holder exactly as it was.
        val streak = streaks.getOrNull(position) ?: return

        // When the streak is active the label is one-based, so position 0 shows day 1. Otherwise
        // the raw position is used, and position 0 gets an empty label.
        val streakCountFormatted = when {
            position > 0 || streakActive -> context.getString(R.string.streak_day_number, if (streakActive) position + 1 else position)
            else -> ""
        }
        holder.hexDayText.text = streakCountFormatted
        holder.hexDayText.visibility = View.VISIBLE

        // Four layouts follow: locked hexagon, locked round, unlocked hexagon and unlocked round.
        // A hexagon is used for milestones or zero counts. Every branch sets the visibility of
        // each view itself, because a recycled holder may still show another branch's state.
        if (streak.isLocked) {
            holder.starsImage.visibility = View.INVISIBLE
            holder.hexCountText.visibility = View.GONE
            holder.streakCountText.visibility = View.GONE

            if (streak.isMilestone || streak.count == 0) {
                holder.hexMask.setShaderEnabled(true)
                holder.hexMask.setBorder(Color.WHITE, iconSize, activeColor)
                // A zero count shows the empty icon even when locked. A locked milestone shows the
                // lock icon instead.
                if (streak.count == 0) holder.hexMask.setImageResource(R.drawable.ic_streak_empty)
                else holder.hexMask.setImageResource(R.drawable.ic_streak_locked)
                holder.hexMask.visibility = View.VISIBLE
                holder.streakCenterImage.visibility = View.GONE
            } else {
                holder.streakCenterImage.setImageResource(R.drawable.ic_streak_locked)
                holder.streakCenterImage.setBackgroundResource(streak.roundBgResource)
                holder.streakCountText.visibility = View.GONE
                holder.hexMask.visibility = View.GONE
                holder.streakCenterImage.visibility = View.VISIBLE
            }
        } else {
            holder.hexMask.setShaderEnabled(false)
            if (streak.isMilestone || streak.count == 0) {
                if (streak.count == 0) {
                    holder.hexMask.setImageResource(R.drawable.ic_streak_empty)
                    holder.hexCountText.visibility = View.GONE
                } else {
                    // Resource id 0 clears the mask image, so only the count text in the footer is
                    // shown.
                    holder.hexMask.setImageResource(0)
                    holder.hexCountText.visibility = View.VISIBLE
                    holder.hexCountText.setTextColor(streak.countColor)
                    holder.hexCountText.text = streak.count.toString()
                }
                holder.starsImage.visibility = View.VISIBLE
                holder.hexMask.setBorder(streak.countColor, iconSize, inactiveColor)
                holder.hexMask.visibility = View.VISIBLE
                holder.streakCenterImage.visibility = View.GONE
                holder.streakCountText.visibility = View.GONE

            } else {
                holder.starsImage.visibility = View.INVISIBLE
                holder.streakCenterImage.setImageResource(0)
                holder.streakCenterImage.setBackgroundResource(streak.roundBgResource)
                holder.hexCountText.visibility = View.GONE
                holder.hexMask.visibility = View.GONE
                holder.streakCountText.visibility = View.VISIBLE
                holder.streakCenterImage.visibility = View.VISIBLE
                holder.streakCountText.setTextColor(streak.countColor)
                holder.streakCountText.text = streak.count.toString()
            }
        }

        // These tags feed itemClickListener and the share flow, and they must be rewritten on
        // every bind because holders are reused.
        holder.hexMask.setTag(R.id.streak_target_url, streak.targetUrl)
        holder.streakCenterImage.setTag(R.id.streak_target_url, streak.targetUrl)
        holder.hexMask.setTag(R.id.streak_position, position)
        holder.streakCenterImage.setTag(R.id.streak_position, position)
        holder.itemView.setTag(R.id.streak_item, streak)
        holder.itemView.setTag(R.id.streak_position, position)
        holder.itemView.setTag(R.id.streak_item_view, holder)

        // Overwrites any holder previously stored for this position.
        boundHolders[position] = holder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreakViewHolder {
        val binding = HexagonStreakBinding.inflate(inflater, parent, false)
        val holder = StreakViewHolder(binding)

        holder.streakCenterImage.setOnClickListener(itemClickListener)
        holder.hexMask.setOnClickListener(itemClickListener)

        // Hexagon radius is 32% of the screen width, for example 345.6px on a 1080px-wide display.
        holder.hexMask.setRadius((context.resources.displayMetrics.widthPixels * 0.32f))
        return holder
    }

    override fun getItemCount(): Int {
        return streaks.size
    }

    /**
     * Starts the share flow only for the first holder whose tag matches, and does nothing if no
     * bound holder shows that position.
     */
    fun loadBitmapForPosition(position: Int, dummyView: ViewGroup) {
        for (holder in boundHolders.values) {
            if (holder.getStreakPosition() == position) {
                holder.prepareAnimation(dummyView)
                break
            }
        }
    }
}
