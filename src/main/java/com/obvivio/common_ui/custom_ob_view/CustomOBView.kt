/*
 * Shows a title, an icon and a list that reveals the entries of a CustomOBUIData one at a time,
 * with each step gated by a delayed next button. bindData shows the first entry and hides the
 * button. scheduleHide disables the button and, after five seconds on the main looper, makes it
 * visible and enabled again. Each click restarts that timer, appends the entry whose index equals
 * the current row count and reports it to the Listener. When no entry is left, the data is cleared
 * and onFinished fires. The inner adapter highlights the newest row, dims the others and slides
 * new rows in.
 */
package com.obvivio.common_ui.custom_ob_view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.common_ui.custom_ob_view.CustomOBUIData.CustomOBAdapterUIData
import uiresources.AppImages
import uibinding.ButtonConfig2
import uibinding.CustomOBViewBinding

class CustomOBView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private var binding: CustomOBViewBinding? = null
    private var adapter: Adapter? = null
    private var handler: Handler? = null
    private var hideRunnable: Runnable? = null
    private var data: CustomOBUIData? = null
    private var listener: Listener? = null

    private val highlightColor = ContextCompat.getColor(context, R.color.highlight)
    private val dimmedColor = ContextCompat.getColor(context, R.color.inactiveText)
    /**
     * Highest row index that has already played the slide-in animation; rows at or below it are
     * bound without it.
     */
    private var lastAnimatedPosition = -1

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Until this runs, bindData skips its view updates and advanceItem treats the missing
        // adapter as finished.
        adapter = Adapter()
        binding = CustomOBViewBinding.inflate(
            LayoutInflater.from(context),
            this
        )
        binding?.nextButton?.setOnClickListener(this::onNextButtonClick)
        binding?.recycler?.adapter = adapter
    }

    /**
     * @param data UI model
     * @param listener callbacks
     *
     */
    fun bindData(data: CustomOBUIData, listener: Listener) {
        this.data = data
        this.listener = listener
        binding?.run {
            title.text = HtmlUtils.fromHtml(data.title) ?: ""
            ImageLoader2.loadImage(context, data.iconUrl, image, AppImages.placeholder)
            nextButton.visibility = INVISIBLE
        }
        // With an empty or null entry list, no row is added and no timer starts, so the button
        // stays invisible.
        data.adapterData?.getOrNull(0)?.let {
            adapter?.replaceItem(it)
            scheduleHide()
        }
    }

    private fun onNextButtonClick(view: View) {
        // scheduleHide runs before advanceItem, so on the final click data is still set and the
        // button is disabled before reset clears the data. The listener then gets whichever row is
        // last after advancing.
        scheduleHide()
        advanceItem()
        listener?.onNextClicked(adapter?.getLastItem())
    }

    private fun scheduleHide() {
        // Cancelling first keeps at most one timeout pending.
        cancelHide()
        // When no data is bound or the view is not visible, the button is shown at once instead of
        // after the delay.
        val canShowHide = (data != null && visibility == VISIBLE)
        if (canShowHide) {
            binding?.nextButton?.isEnabled = false
            handler = Handler(Looper.getMainLooper())
            hideRunnable = Runnable { onHideTimeout() }
            handler!!.postDelayed(hideRunnable!!, DELAY_5_SEC)
        } else {
            showDismissButton()
        }
    }

    private fun cancelHide() {
        try {
            // remove existing one
            if (hideRunnable != null && handler != null) {
                handler!!.removeCallbacks(hideRunnable!!)
            }
        } catch (th: Exception) {
            CrashReporter.logException(th)
        }
    }

    private fun onHideTimeout() {
        showDismissButton()
    }

    private fun showDismissButton() {
        binding?.run {
            nextButton?.visibility = VISIBLE
            nextButton.isEnabled = true
        }
    }

    private fun reset() {
        // Only the data is cleared; the listener stays set.
        this.data = null
        listener?.onFinished()
    }

    private fun advanceItem() {
        // -1 only when the adapter does not exist yet.
        val itemCount = adapter?.itemCount ?: -1
        if (itemCount < 0) {
            reset()
            return
        }
        // The row count is the index of the next entry. With three entries and one row shown,
        // clicks add index 1, then index 2, and the third click finds nothing and calls reset.
        val itemData = data?.adapterData?.getOrNull(itemCount)
        if (itemData == null) {
            reset()
            return
        }
        adapter?.addItem(itemData)
        listener?.onItemShown(adapter?.getLastItem())
    }


    interface Listener {
        /**
         * Called after a new item has been added to the list
         */
        fun onItemShown(data: CustomOBAdapterUIData?)

        /**
         * Receives the row that is last after the click has advanced the list.
         */
        fun onNextClicked(data: CustomOBAdapterUIData?)

        /**
         * Called from reset when no further entry exists or the adapter is missing.
         */
        fun onFinished()
    }

    inner class Adapter : RecyclerView.Adapter<ItemViewHolder>() {
        private val inflater = LayoutInflater.from(context)
        private var items: MutableList<CustomOBAdapterUIData> = ArrayList()

        @SuppressLint("NotifyDataSetChanged")
        fun replaceItem(newData: CustomOBAdapterUIData) {
            try {
                items.clear()
                items.add(newData)
                // A full refresh is used because the whole list becomes a single row.
                notifyDataSetChanged()
                binding?.root?.invalidate()
            } catch (th: Throwable) {
                CrashReporter.logException(th)
            }
        }

        fun addItem(newData: CustomOBAdapterUIData) {
            try {
                items.add(newData)
                val pos = items.size - 1
                // The insert notification is posted to the recycler, so it runs after the current
                // message rather than inline.
                binding?.recycler?.post {
                    notifyItemInserted(pos)
                }
                binding?.root?.invalidate()
                binding?.recycler?.smoothScrollToPosition(pos)
                // After 700 ms the previous row is rebound, so applyTextColors dims it now that it
                // is no longer last. For the first row this targets -1, and any exception is
                // ignored.
                binding?.root?.postDelayed({
                    try {
                        notifyItemChanged(pos - 1)
                    } catch (skip: Exception) {
                    }
                }, 300 + 400)
                return
            } catch (th: Throwable) {
                CrashReporter.logException(th)
            }
        }

        fun getLastItem(): CustomOBAdapterUIData? {
            return try {
                // An empty list gives -1 and so returns null.
                val pos = itemCount - 1
                if (pos >= 0 && pos <= items.size) items[pos] else null
            } catch (th: Throwable) {
                CrashReporter.logException(th)
                null
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(inflater.inflate(R.layout.obItem, parent, false))
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]
            val binding: ButtonConfig2 = holder.binding
            binding.titleText.text = HtmlUtils.fromHtml(item.title) ?: ""
            binding.descText.text = HtmlUtils.fromHtml(item.desc) ?: ""
            // Only the final row gets the highlight colour; earlier rows are dimmed when rebound.
            applyTextColors(binding, (position == items.size - 1))
            animateEntry(binding.root, position)
        }

        private fun applyTextColors(binding: ButtonConfig2, isLastPosition: Boolean) {
            if (isLastPosition) {
                binding.titleText.setTextColor(highlightColor)
                binding.descText.setTextColor(highlightColor)
                binding.icon.setColorFilter(highlightColor)
            } else {
                binding.titleText.setTextColor(dimmedColor)
                binding.descText.setTextColor(dimmedColor)
                binding.icon.setColorFilter(dimmedColor)
            }
        }

        private fun animateEntry(viewToAnimate: View, position: Int) {
            // Each position animates once per view instance, because the counter lives in the
            // outer view.
            if (position > lastAnimatedPosition) {
                try {
                    // The row starts 50 px above its place and slides to 0 over 500 ms.
                    viewToAnimate.translationY = -50f
                    val animatorList: MutableList<Animator> = ArrayList()
                    val animatorSet = AnimatorSet()
                    val objectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
                        viewToAnimate,
                        "translationY",
                        -50f,
                        0f
                    )
                    animatorList.add(objectAnimator)
                    viewToAnimate.visibility = View.VISIBLE
                    animatorSet.setDuration(500)
                    animatorSet.playTogether(animatorList)
                    animatorSet.start()
                } catch (th: Throwable) {
                    CrashReporter.logException(th)
                }
                lastAnimatedPosition = position
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    class ItemViewHolder(rootView: View) :
        RecyclerView.ViewHolder(rootView) {
        /**
         * Binds the obItem layout inflated by onCreateViewHolder.
         */
        val binding: ButtonConfig2 = ButtonConfig2.bind(rootView)
    }

    companion object {
        private const val DELAY_5_SEC = 5000L
    }

}
