/*
 * Pages through photo log entries read from a database cursor, with back and next arrows, and
 * opens at the entry whose date matches the date passed to start. extractArguments stores that
 * date in selectedDate. onCreate wires an initially empty CursorPagerAdapter to the pager. Each
 * onResume runs getImageLogsAsync again on the computation scheduler, delivers the result on the
 * main thread, swaps the new cursor into the adapter and scrolls to the matching date. photoCursor
 * and disposable are owned here and released in onDestroy, with the subscription disposed first.
 */
package com.obvivio.basic.activities

import app.adapters.CursorPagerAdapter
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.rx.BaseNullableSingleObserverAdapter as ValueSingleObserver
import com.obvivio.base.utils.CursorUtils
import com.obvivio.base.utils.DatabaseUtils2
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.weight_tracker.domain.WeightLogUtils as WeightTrackerUtils
import app.database.DbUtils
import app.binding3.PagerToolbarBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MultipleImagePreviewActivity :
    ViewBindingFragment<PagerToolbarBinding>(),
    View.OnClickListener {

    companion object {
        private const val GONE_VISIBILITY = View.GONE
        /**
         * The date string stored under this key is compared case-insensitively with the "date"
         * column in scrollToDate.
         */
        private const val ARG_DATE = "date"

        fun start(context: Context, dateString: String) {
            val intent = Intent(context, MultipleImagePreviewActivity::class.java)
            intent.putExtras(Bundle().apply { putString(ARG_DATE, dateString) })
            context.startActivity(intent)
        }
    }

    private var selectedDate: String? = null
    /**
     * This is the cursor the adapter is currently showing. It is only replaced by a result that
     * has rows, and it is closed in onDestroy.
     */
    private var photoCursor: Cursor? = null
    private var pagerAdapter: CursorPagerAdapter? = null
    /**
     * This holds the subscription of the latest query. It is disposed before each new query and on
     * destroy.
     */
    private var disposable: Disposable? = null

    override fun inflateBinding(): PagerToolbarBinding =
        PagerToolbarBinding.inflate(layoutInflater)

    override fun extractArguments(bundle: Bundle) {
        selectedDate = bundle.getString(ARG_DATE, null)
    }

    /**
     * The arrows are set from the position before the move, and onPageSelected sets them again for
     * the new page. The back button moves to pos + 1 and the next button to pos - 1. For example,
     * from page 2, back goes to page 3.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        var pos = binding.pager.currentItem
        when (v.id) {
            binding.backButton.id -> {
                updateNavArrows(pos)
                binding.pager.currentItem = ++pos
            }
            binding.nextButton.id -> {
                updateNavArrows(pos)
                binding.pager.currentItem = --pos
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, insets ->
            (v.layoutParams as ConstraintLayout.LayoutParams).topMargin = insets.systemWindowInsetTop
            insets
        }

        // On first creation photoCursor is still null, so the adapter starts empty. It is filled
        // later by swapCursor in onValue.
        pagerAdapter = CursorPagerAdapter(supportFragmentManager, photoCursor)
        binding.pager.adapter = pagerAdapter
        binding.backButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            override fun onPageSelected(position: Int) = updateNavArrows(position)

            override fun onPageScrollStateChanged(state: Int) = Unit
        })
    }

    /**
     * Disposing first stops a pending result from arriving after the cursor is closed.
     */
    override fun onDestroy() {
        disposable?.dispose()
        disposable = null
        DbUtils.closeCursor(photoCursor)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        subscribeToPhotos()
    }

    /**
     * Because this runs on every onResume, returning to the screen reloads the photos. The
     * previous subscription is dropped so that two results cannot both be applied.
     */
    private fun subscribeToPhotos() {
        disposable?.dispose()
        disposable = null
        WeightTrackerUtils.getImageLogsAsync(this)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ValueSingleObserver<Cursor?>() {
                override fun onValue(cursor: Cursor?) {
                    // A result that arrives after the activity is finishing, or before the adapter
                    // exists, is closed here instead of being kept.
                    if (ObvivioUtils.isFinished(this@MultipleImagePreviewActivity) ||
                        pagerAdapter == null
                    ) {
                        DbUtils.closeCursor(cursor)
                        return
                    }
                    val results = cursor
                    // Only a cursor with rows replaces the current one. An empty or null result is
                    // closed, and the pager keeps showing what it had.
                    if (DatabaseUtils2.hasRows(results) && results != null) {
                        // The previous cursor is passed along with the new one before photoCursor
                        // is overwritten.
                        pagerAdapter?.swapCursor(results, photoCursor)
                        photoCursor = results
                        // With one page or none, both arrows are hidden and no date lookup is
                        // done.
                        if ((pagerAdapter?.count ?: 0) <= 1) {
                            binding.backButton.visibility = GONE_VISIBILITY
                            binding.nextButton.visibility = GONE_VISIBILITY
                            return
                        }
                        scrollToDate(results)
                    } else {
                        DbUtils.closeCursor(results)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }
            })
    }

    /**
     * Walks the rows from the first and counts positions. The first row whose "date" equals
     * selectedDate, ignoring case, becomes the current page. For example, with dates A, B, C and
     * selectedDate "b", page 1 is selected. If selectedDate is empty or nothing matches, the pager
     * is not moved. The cursor is left on the matched row or past the last row.
     */
    private fun scrollToDate(cursor: Cursor) {
        if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
            var pos = 0
            do {
                val date = CursorUtils.getStringColumn(cursor, "date")
                if (!ObvivioUtils.isEmpty(selectedDate)) {
                    if (selectedDate.equals(date, true)) {
                        binding.pager.currentItem = pos
                        when {
                            // The first page hides next, and the last page (count - 1) hides back.
                            // A middle page leaves both arrows as they were.
                            pos == 0     -> { binding.nextButton.visibility = GONE_VISIBILITY }
                            pos == cursor.count - 1 -> { binding.backButton.visibility = GONE_VISIBILITY }
                        }
                        return
                    }
                }
                pos++
            } while (cursor.moveToNext())
        }
    }

    /**
     * Position 0 hides next and shows back. The last index hides back and shows next. Any other
     * position shows both. For example, with a count of 5, position 4 hides back. If the adapter
     * is null, the second branch cannot match.
     */
    private fun updateNavArrows(pos: Int) {
        when (pos) {
            0     -> { binding.nextButton.visibility = GONE_VISIBILITY; binding.backButton.visibility = View.VISIBLE }
            pagerAdapter?.count?.minus(1) -> { binding.backButton.visibility = GONE_VISIBILITY; binding.nextButton.visibility = View.VISIBLE }
            else  -> { binding.backButton.visibility = View.VISIBLE; binding.nextButton.visibility = View.VISIBLE }
        }
    }

}
