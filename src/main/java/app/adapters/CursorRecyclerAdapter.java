package app.adapters;

import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a Cursor: one row a position, the row's _id as the stable item id
 * when the cursor has one. Subclasses bind a holder to the cursor moved to its row.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;
    private boolean dataValid;
    private int rowIdColumn;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataValid = false;
            notifyDataSetChanged();
        }
    };

    public CursorRecyclerAdapter(@Nullable Cursor cursor) {
        this.cursor = cursor;
        dataValid = cursor != null;
        rowIdColumn = dataValid ? cursor.getColumnIndex("_id") : -1;
        if (cursor != null) {
            cursor.registerDataSetObserver(observer);
        }
    }

    @Nullable
    public Cursor getCursor() {
        return cursor;
    }

    /** Whether the cursor holds valid rows (false without a cursor or once it is invalidated). */
    public boolean isDataValid() {
        return dataValid;
    }

    @Override
    public int getItemCount() {
        return dataValid && cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (dataValid && cursor != null && rowIdColumn >= 0 && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumn);
        }
        return RecyclerView.NO_ID;
    }

    /** Binds the holder to the row of the cursor at position (subclasses override this, bindViewHolder or bindView). */
    public void onBindViewHolder(@NonNull VH holder, @NonNull Cursor cursor) {
        bindViewHolder(holder, cursor);
    }

    public void bindViewHolder(@NonNull VH holder, @NonNull Cursor cursor) {
        bindView(holder, cursor);
    }

    public void bindView(@NonNull VH holder, @NonNull Cursor cursor) {
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (!dataValid || cursor == null) {
            throw new IllegalStateException("Binding a row while the cursor is not valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Couldn't move cursor to position " + position);
        }
        onBindViewHolder(holder, cursor);
    }

    /** Puts in a new cursor and closes the old one. */
    public void changeCursor(@Nullable Cursor newCursor) {
        Cursor old = swapCursor(newCursor);
        if (old != null) {
            old.close();
        }
    }

    /** Puts in a new cursor and hands back the old one, not closed. */
    @Nullable
    public Cursor swapCursor(@Nullable Cursor newCursor) {
        if (newCursor == cursor) {
            return null;
        }
        Cursor old = cursor;
        if (old != null) {
            old.unregisterDataSetObserver(observer);
        }
        cursor = newCursor;
        if (cursor != null) {
            cursor.registerDataSetObserver(observer);
            rowIdColumn = cursor.getColumnIndex("_id");
            dataValid = true;
        } else {
            rowIdColumn = -1;
            dataValid = false;
        }
        notifyDataSetChanged();
        return old;
    }
}
