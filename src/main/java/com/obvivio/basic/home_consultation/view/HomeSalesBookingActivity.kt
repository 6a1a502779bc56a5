/*
 * Shows available consultation slots as a pager with one tab per date, and returns RESULT_CANCELED
 * when slots cannot be loaded. onCreate builds HomeSalesBookingViewModel through
 * BookingViewModelFactory, passing the book type read from the extras. It then starts observing
 * the view model and fetches slots only when the network is available. Slot data arrives through
 * the bookingSlots LiveData and drives setupDatePager, which builds a custom tab for each date and
 * keeps the month header in step with the selected page. Loading and error events are acted on
 * only when their code is 2340.
 */
package com.obvivio.basic.home_consultation.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.DateUtils2 as CalendarUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.BaseActivity2
import com.obvivio.basic.R
import com.obvivio.basic.home_consultation.view.adapter.BookingSlotsPagerAdapter
import com.obvivio.basic.home_consultation.view.viewModel.BookingViewModelFactory
import com.obvivio.basic.home_consultation.view.viewModel.HomeSalesBookingViewModel
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils

import java.util.Calendar

class HomeSalesBookingActivity : BaseActivity2() {
    private lateinit var viewModel: HomeSalesBookingViewModel

    /**
     * slotsData is handed to the pager adapter, whose dates() list supplies both the tabs and the
     * month header.
     */
    private fun setupDatePager(slotsData: HashMap<String, HashMap<String, List<BookingSlot>>>) {
        val pagerAdapter = BookingSlotsPagerAdapter(supportFragmentManager, slotsData)
        findViewById<ViewPager>(R.id.vp_book_slot).apply {
            adapter = pagerAdapter
            // Keeps two pages on each side of the current one alive in the fragment manager.
            offscreenPageLimit = 2
        }

        // setupWithViewPager creates the tabs from the adapter, so the custom tab views set below
        // must come after this call.
        findViewById<TabLayout>(R.id.tbl_date_tabs).setupWithViewPager(findViewById<ViewPager>(R.id.vp_book_slot))

        findViewById<ViewPager>(R.id.vp_book_slot).addOnPageChangeListener(object :
            androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

            override fun onPageSelected(position: Int) {
                val date = pagerAdapter.dates()[position]
                updateMonthHeader(date)
            }
        })

        val dates = pagerAdapter.dates()
        for (i in dates.indices) {
            val date = dates[i]
            // The first date sets the month header directly, because the starting page is not
            // reported through onPageSelected.
            if (i == 0) {
                updateMonthHeader(date)
            }

            val dateTabView = View.inflate(this@HomeSalesBookingActivity, R.layout.booking_tab_header, null)
            val calendar = BaseUtils.getCalendarInLocalTime(date)

            // Each tab is at least 18 percent of the screen width, for example 0.18 × 1080 px =
            // 194 px.
            dateTabView.minimumWidth = (resources.displayMetrics.widthPixels * 0.18).toInt()
            dateTabView.findViewById<TextView>(R.id.tv_date).apply {
                text = calendar?.get(Calendar.DAY_OF_MONTH).toString()
            }
            dateTabView.findViewById<TextView>(R.id.tv_day).apply {
                text = CalendarUtils2.getWeekdayFormatter().format(calendar?.time)
            }

            findViewById<TabLayout>(R.id.tbl_date_tabs).getTabAt(i)?.apply {
                customView = dateTabView
            }
        }

        // Any exception while preselecting a date that has available slots is logged, and the
        // pager is left as built.
        try {
            BookingUtils.setAvailableSlotDateSelected(slotsData, null, findViewById(R.id.vp_book_slot))
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    private fun observeViewModel() {
        // A null slot map is treated as a failed load and closes the screen with RESULT_CANCELED.
        viewModel.bookingSlots().observe(this, { data ->
            if (data != null) {
                setupDatePager(data)
            } else {
                finishWithCancel()
            }
        })

        viewModel.loadingState().observe(this, { loadingState ->
            if (loadingState == null || loadingState.code() != 2340) {
                return@observe
            }

            if (loadingState.isLoading()) {
                startProgressDialog(null, getString(R.string.fetching_booking_slots), false)
            } else {
                dismissProgressDialog()
            }
        })

        viewModel.errorEvent().observe(this, { event ->
            if (event == null || event.code() != 2340) {
                return@observe
            }

            finishWithCancel()
        })
    }

    private fun updateMonthHeader(date: String) {
        val calendar = BaseUtils.getCalendarInLocalTime(date)

        findViewById<TextView>(R.id.tv_booking_month).apply {
            text = CalendarUtils.getMonthFormatter().format(calendar?.time)
        }
    }

    private fun finishWithCancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun readExtras(args: Bundle) {
        // bookType lives in the companion, so it is shared by all instances. onCreate reads it
        // when building the view model, so the value from the most recent readExtras call is the
        // one used.
        bookType = args.getInt("book_type", 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = getString(R.string.book_your_consultation)

        viewModel = ViewModelProvider(this@HomeSalesBookingActivity, BookingViewModelFactory(application, bookType))
                .get(HomeSalesBookingViewModel::class.java)

        observeViewModel()

        // Without a network no fetch runs and only a message is shown, so the pager stays empty.
        if (BaseUtils.isNetworkAvailable()) {
            viewModel.fetchSlots()
        } else {
            ObvivioUtils.showNoInternetMessage()
        }

        AnalyticsUtils.sendEventWithExtra("home_sales", "booking_screen",
                "slots_screen")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow behaves the same as the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId(): Int = R.layout.activity_booking_home_consultation

    override fun setUpToolbar() {}

    companion object Launcher {
        private var bookType = 1

        /**
         * The caller receives RESULT_CANCELED through onActivityResult when slots fail to load.
         */
        fun launchForResult(activity: Activity, requestCode: Int, bookType: Int? = 1) {
            val intent = Intent(activity, HomeSalesBookingActivity::class.java).apply {
                putExtra("book_type", bookType)
            }

            activity.startActivityForResult(intent, requestCode)
        }
    }
}
