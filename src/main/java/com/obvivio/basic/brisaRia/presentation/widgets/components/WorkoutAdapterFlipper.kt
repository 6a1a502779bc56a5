/*
 * Shows a sequence of images as a frame-by-frame animation in which each frame stays on screen for
 * its own duration. setImages copies the (image, milliseconds) pairs, hands only the image strings
 * to FlipImageAdapter and starts flipping. Each time the adapter builds a frame view it calls back
 * onItemSelected, which sets the flip interval to that frame's duration. seekToPosition maps an
 * elapsed time onto a frame, and a private LifecycleRegistry driven by inflation and window attach
 * and detach lets the view act as its own LifecycleOwner.
 */
package com.obvivio.basic.brisaRia.presentation.widgets.components

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterViewFlipper
import android.widget.BaseAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import databinding.ImagePairBinding
import app.melvolor.OnItemSelectedListener as FlipItemListener

@Deprecated("")
internal class WorkoutAdapterFlipper @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) :
    AdapterViewFlipper(context, attributeSet), LifecycleOwner, FlipItemListener {

    /**
     * Moved to CREATED in onFinishInflate, which runs only when the view is inflated from XML, to
     * RESUMED on attach and through to DESTROYED on detach.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Each entry is a frame image string with its display time in milliseconds; the adapter's
     * callback reads these times back by position.
     */
    private var images: MutableList<Pair<String, Long>> = ArrayList()
    /**
     * Passed to the adapter, which mirrors the first image horizontally when it is true.
     */
    private var unilateral = false


    init {
        setUpFlipper()
    }

    private fun setUpFlipper() {
        // Alpha going from 1 to 1 with zero duration swaps frames instantly with no visible fade.
        inAnimation =
            ObjectAnimator.ofFloat(null, View.ALPHA, 1f, 1f).apply {
                duration = 0
            }
        outAnimation =
            ObjectAnimator.ofFloat(null, View.ALPHA, 1f, 1f).apply {
                duration = 0
            }
        // The adapter gets this view as its listener, which ties frame building to the interval
        // updates in onItemSelected.
        adapter = FlipImageAdapter(context, this)
    }

    private fun updateFlipper() {
        // With no frames the old ones are dropped and flipping stops, so an empty or null list
        // leaves the flipper idle.
        if (images.isEmpty()) {
            (adapter as? FlipImageAdapter)?.setImages(null, unilateral)
            stopFlipping()
            return
        }

        (adapter as? FlipImageAdapter)?.setImages(images.map {
            it.first
        }, unilateral)

        // The first frame's duration sets the starting interval, and later frames reset it as the
        // adapter binds them. The Long duration is cut to an Int here.
        flipInterval = images.firstOrNull()?.second?.toInt() ?: 800

        startFlipping()
    }

    /**
     * Called from FlipImageAdapter.getView, so the interval tracks the most recently built frame;
     * positions outside images leave the interval as it was.
     */
    override fun onItemSelected(position: Int) {
        if (position >= 0 && position < images.size) {
            val video = images[position]
            flipInterval = video.second.toInt()
        }
    }

    /**
     * Replaces the frames and never appends: the old list is cleared first, and a null list
     * behaves like an empty one.
     */
    fun setImages(images: List<Pair<String, Long>>?, isUnilateral: Boolean) {
        this.images.clear()
        this.unilateral = isUnilateral

        if (images != null) {
            this.images.addAll(images)
        }
        updateFlipper()
    }

    /**
     * Picks the first frame whose running end time reaches position. With durations 1000 and 2000,
     * a position of 1500 gives totals 1000 and then 3000, so frame 1 is selected. A position past
     * the sum of all durations keeps the current frame and only restarts flipping.
     */
    fun seekToPosition(position: Long) {

        if (images.isEmpty()) {
            return
        }

        var total: Long = 0
        images.forEachIndexed { index, pair ->
            total += pair.second
            if (total >= position) {
                setSelection(index)
                startFlipping()
                return
            }
        }
        startFlipping()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDetachedFromWindow() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // The framework saves and restores view state only for views that also have an id.
        isSaveEnabled = true
    }

    /**
     * Holds only the image strings; durations stay in the outer view and are reached through
     * flipListener.
     */
    class FlipImageAdapter(context: Context, private val flipListener: FlipItemListener) :
        BaseAdapter() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)
        private val imageUrls = mutableListOf<String>()
        private var unilateral = false

        override fun getCount(): Int {
            return imageUrls.size
        }

        override fun getItem(position: Int): String {
            return imageUrls[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            // A recycled view is rebound instead of being inflated again.
            val binding = if (convertView != null) {
                ImagePairBinding.bind(convertView)
            } else {
                ImagePairBinding.inflate(inflater, parent, false)
            }
            flipListener.onItemSelected(position)

            // A scaleX of -1 mirrors the image. It is set back to 1 otherwise because a recycled
            // view may still carry the old value.
            binding.firstImage.scaleX = if (unilateral) -1f else 1f

            binding.firstImage.let {
                ImageLoader.loadImage(
                    it.context,
                    imageUrls[position],
                    it,
                    it.drawable
                )
            }
            return binding.root
        }

        /**
         * Clears before adding, so each call replaces the whole list; notifyDataSetChanged then
         * makes the flipper rebuild its frames.
         */
        fun setImages(images: List<String>?, isUnilateral: Boolean) {
            imageUrls.clear()
            this.unilateral = isUnilateral
            if (images != null) {
                imageUrls.addAll(images)
            }
            notifyDataSetChanged()
        }
    }
}
