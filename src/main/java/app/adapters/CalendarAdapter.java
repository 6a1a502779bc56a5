package app.adapters;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.Nullable;

import java.util.Calendar;

/**
 * The objectives of one diary day on the daily summary, one card each from the objectives cursor
 * (DoMoreObjectivesAdapter's cards: header, points, done mark, and the objective's action on a tap).
 */
public class CalendarAdapter extends DoMoreObjectivesAdapter {

    private Calendar date;

    public CalendarAdapter(Context context, @Nullable Cursor cursor, Calendar date) {
        super(context, cursor);
        this.date = date;
    }

    /** The day the rows belong to. */
    public void setDate(Calendar date) {
        this.date = date;
    }

    public Calendar getDate() {
        return date;
    }

    /**
     * The day's objectives cursor ends with a footer row (only "_id" 100000, see
     * ObjectivesDatabase.getPrimaryObjectivesCursor), which holds no objective to show as a card.
     */
    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        Cursor cursor = getCursor();
        if (count > 0 && cursor.moveToPosition(count - 1) && cursor.getColumnIndex("header_text") < 0) {
            return count - 1;
        }
        return count;
    }

    /**
     * Shows the rows of the given cursor (null empties the list); the cursor stays with its loader,
     * which closes it.
     */
    public void setCursor(@Nullable Cursor cursor) {
        swapCursor(cursor);
        notifyDataSetChanged();
    }
}
