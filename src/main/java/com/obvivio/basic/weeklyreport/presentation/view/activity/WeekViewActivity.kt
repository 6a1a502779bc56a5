package com.obvivio.basic.weeklyreport.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar2.CalendarViewModel
import app.model.WeekItem
import com.obvivio.basic.R
import java.util.Calendar

/**
 * The weekly reports' week list (the navigation drawer's "Weekly report" item): the weeks since the
 * user joined, newest first, under their month's name, three months at a time with a "load more"
 * row for older ones (CalendarViewModel / WeekItemsBuilder). A week opens its report
 * (WeeklyReportStatsActivity) for that week's start date and number.
 */
class WeekViewActivity : AppCompatActivity() {

    private lateinit var viewModel: CalendarViewModel
    private val adapter = WeekAdapter()
    // True while the next list from the view model continues the one shown (after "load more").
    private var appendNext = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.week_view)
        title = getString(R.string.weekly_report)
        val list = findViewById<RecyclerView>(R.id.rv_week_items)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        viewModel = ViewModelProvider(this)[CalendarViewModel::class.java]
        viewModel.loadItemsForWeek(null).observe(this) { resource ->
            val items = resource.data ?: emptyList()
            if (appendNext) adapter.append(items) else adapter.replace(items)
            appendNext = false
        }
    }

    private fun loadMore(from: Calendar) {
        appendNext = true
        viewModel.refresh(from)
    }

    private fun openWeek(item: WeekItem) {
        WeeklyReportStatsActivity.start(this, item.weekStartDate, item.weekNumber)
    }

    private inner class WeekAdapter : RecyclerView.Adapter<WeekAdapter.Row>() {
        private val items = mutableListOf<WeekItem>()

        fun replace(newItems: List<WeekItem>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        // The load-more row is dropped: the older weeks take its place.
        fun append(newItems: List<WeekItem>) {
            items.removeAll { it.isLoadMoreItem }
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
            val context = parent.context
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            layout.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val month = TextView(context)
            val week = TextView(context)
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            month.setPadding(padding, padding, padding, 0)
            week.setPadding(padding, padding / 2, padding, padding / 2)
            layout.addView(month)
            layout.addView(week)
            return Row(layout, month, week)
        }

        override fun onBindViewHolder(holder: Row, position: Int) {
            val item = items[position]
            if (item.isLoadMoreItem) {
                holder.month.visibility = View.GONE
                holder.week.text = getString(R.string.load_more)
                holder.itemView.setOnClickListener { loadMore(item.weekStartCalendar) }
            } else {
                holder.month.visibility = if (item.isHeaderItem) View.VISIBLE else View.GONE
                holder.month.text = item.month
                holder.week.text = item.weekName
                holder.itemView.setOnClickListener { openWeek(item) }
            }
        }

        inner class Row(view: View, val month: TextView, val week: TextView) : RecyclerView.ViewHolder(view)
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, WeekViewActivity::class.java)
    }
}
