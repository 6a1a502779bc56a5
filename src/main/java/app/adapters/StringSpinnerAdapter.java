/*
 * Spinner adapter over a fixed string array. It uses the same text layout for the closed view and
 * the drop-down rows; the drop-down rows get the full padding dimension and the closed view gets
 * half of it. Data-set observers are ignored, so the spinner is never told about changes. A null
 * array counts as empty.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.obvivio.basic.R;


public class StringSpinnerAdapter implements SpinnerAdapter {

    private final LayoutInflater inflater;
    private final int viewPadding;
    private final int dropDownPadding;

    private String[] items;

    public StringSpinnerAdapter(Context context, String[] items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        Resources res = context.getResources();
        dropDownPadding = res.getDimensionPixelSize(R.dimen.spinner_item_padding);
        // Integer division: a 16 px dimension gives 8 px for the closed view, and 15 px gives 7
        // px.
        viewPadding = dropDownPadding / 2;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // ignore
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // ignore
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, which is why hasStableIds reports true.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        // Empty when the count is 0 or items is null.
        return getCount() == 0;
    }

    @Override
    public int getCount() {
        // A null array gives a count of 0, so isEmpty is true.
        return items == null ? 0 : items.length;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, ViewGroup parent) {
        // Padding is set only when a new view is inflated, and recycled views keep it. The
        // layout's root must be a TextView for the cast below to work.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spinner_text, parent, false);
            convertView.setPaddingRelative(dropDownPadding, dropDownPadding,
                                                  dropDownPadding, dropDownPadding);
        }
        String item = getItem(position);
        ((TextView) convertView).setText(item);
        return convertView;
    }

    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        // Same pattern as the drop-down, but with half the padding.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spinner_text, parent, false);
            convertView.setPaddingRelative(viewPadding, viewPadding, viewPadding, viewPadding);
        }

        String item = getItem(position);
        ((TextView) convertView).setText(item);
        return convertView;
    }

}
