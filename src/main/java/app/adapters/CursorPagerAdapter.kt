/*
 * Builds one preview fragment for each row of a weight-log cursor, reading weight, date and source
 * from the row at the page's position. swapCursor installs a new cursor and raises dataChanged
 * only while notifyDataSetChanged runs, so that every page is reported as changed. It then closes
 * the old cursor.
 */
package app.adapters

import android.database.Cursor
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.database.DbUtils
import com.obvivio.base.utils.CursorUtils
import com.obvivio.basic.SafeFragmentStatePagerAdapter
import com.obvivio.basic.fragments.MultipleImagePreviewFragment
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.weight_tracker.data.WeightLog

class CursorPagerAdapter(fm: FragmentManager, cursor: Cursor?) : SafeFragmentStatePagerAdapter(fm) {
    private var dataChanged = false
    private var cursor: Cursor?

    init {
        this.cursor = cursor
    }

    fun swapCursor(cursor: Cursor, oldCursor: Cursor?) {
        dataChanged = true
        this.cursor = cursor
        notifyDataSetChanged()
        dataChanged = false
        // The old cursor is closed only after this.cursor points at the new one and the refresh
        // has been requested.
        DbUtils.closeCursor(oldCursor)
    }

    override fun getCount(): Int {
        return cursor?.count ?: 0
    }

    override fun getItem(position: Int): Fragment {
        val cursor = cursor
        // If the cursor is null or the position is outside its rows, a fragment with a null log is
        // returned instead. The weight column must be non-null and parse as a double, or this
        // throws.
        if (cursor != null && cursor.moveToPosition(position)) {
            val weight = CursorUtils.getStringColumn(cursor, "weight")
            val date = CursorUtils.getStringColumn(cursor, "date")
            val source = CursorUtils.getIntColumn(cursor, "source")

            val weightLog = WeightLog()
            weightLog.setWeight(weight!!.toDouble())
            weightLog.setDisplayDate(CalendarUtils.getDateInReadableFormat(date))
            weightLog.setDate(date)
            weightLog.setSource(source)

            return MultipleImagePreviewFragment.newInstance(weightLog)
        }
        return MultipleImagePreviewFragment.newInstance(null)
    }

    override fun getItemPosition(`object`: Any): Int {
        // During a swap every page is reported as changed, so each is rebuilt from the new cursor.
        if (dataChanged) {
            return POSITION_NONE
        }
        return super.getItemPosition(`object`)
    }
}
